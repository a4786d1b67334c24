/*
 * Contract for the app's coded enums: an int code, the full option list, and the constant itself.
 */
package entidade.Enums;

import java.util.List;

public interface  IEnum {
    int getValue();

    List<IEnum> toList();

    IEnum getEnum();
}
