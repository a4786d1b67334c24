/*
 * Mutable weight and height pair, both 0 until set, with no calculation of its own.
 */
package entidade;

public class IMC {
    private double _peso;
    private double _altura;

    public double getPeso() {
        return _peso;
    }

    public void setPeso(double peso) {
        this._peso = peso;
    }

    public double getAltura() {
        return _altura;
    }

    public void setAltura(double altura) {
        this._altura = altura;
    }
}
