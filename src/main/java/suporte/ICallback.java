/*
 * Single-method callback; ShowTipHelper calls it with null when a tip hides.
 */
package suporte;

public interface ICallback
{
    void call(Object object);
}
