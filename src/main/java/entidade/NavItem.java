/*
 * Navigation menu entry pairing a label with an image resource id; static helpers read all labels
 * and icons from the NavMenu and NavImage array resources.
 */
package entidade;

import android.content.Context;
import android.content.res.TypedArray;

import com.jeanjn.guiadeacademia.R;

public class NavItem {
    public String name;
    public int image;


    public NavItem(int id, String name) {
        this.image = id;
        this.name = name;
    }

    public static String[] getNames(Context c) {
        return c.getResources().getStringArray(R.array.NavMenu);
    }

    /**
     * The caller must recycle the returned TypedArray once it has been read.
     */
    public static TypedArray getNavIcon(Context c) {
        return c.getResources().obtainTypedArray(R.array.NavImage);
    }

}
