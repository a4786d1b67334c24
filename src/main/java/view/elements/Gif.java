package view.elements;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * View que exibe um Gif animado
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class Gif extends View {

    /**
     * Array de bytes
     */
    private byte[] array;
    /**
     * Largura da view
     */
    int width;
    /**
     * Valor de escalar
     */
    float escala;
    /**
     * Objeto activity
     */
    Activity activity;
    /**
     * Objeto movie
     */
    private Movie movie;
    /**
     * Posição atual da animação, em milissegundos
     */
    private int sequencia = 2000;
    /**
     * Instante em que a animação começou
     */
    private long movieStart;

    /**
     * Método construtor
     *
     * @param context o contexto
     */
    public Gif(Context context) {
        super(context);
        initializeView();
    }

    /**
     * Método construtor
     *
     * @param context O contexto da aplicação
     * @param attrs   os atributos
     */
    public Gif(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView();
    }

    /**
     * Método construtor
     *
     * @param context      o contexto
     * @param attrs        os atributos
     * @param defStyleAttr o estilo
     */
    public Gif(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView();
    }

    /**
     * Metódo utilizado para inicializar a view a partir do array de bytes
     */
    private void initializeView() {
        // While the constructors run, array is still null, so nothing is decoded. Decoding happens
        // only once alterarGif supplies the bytes.
        if (this.array != null) {
            this.movie = Movie.decodeByteArray(this.array, 0, this.array.length);
            // Zero means the animation has not started, and onDraw takes the time of the first
            // frame as the start.
            this.movieStart = 0;
            this.invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        this.width = w;
        // Scales the GIF width to the view width. For example, a 200 px GIF in a 600 px view gives
        // escala 3.0. This is computed only on resize, for the movie loaded at that moment.
        if (this.movie != null)
            this.escala = (float) this.width / (float) this.movie.width();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        this.setLayoutParams(params);
        if (this.movie == null) {
            return;
        }
        // The view height follows the scaled GIF height. For example, a GIF 100 px tall at escala
        // 3.0 gives 300 px.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ((this.movie.height()) * this.escala));
        this.setLayoutParams(params);
        canvas.scale(this.escala, this.escala);
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (this.movieStart == 0) {
            this.movieStart = now;
        }
        // A zero duration would make the modulo divide by zero. In that case sequencia keeps its
        // last value, which starts at 2000.
        if (this.movie.duration() > 0) {
            int duration = this.movie.duration();
            // For example, 5300 ms after the start with a 2000 ms GIF gives position 1300, so the
            // animation loops.
            this.sequencia = (int) ((now - this.movieStart) % duration);
        }
        this.movie.setTime(this.sequencia);
        this.movie.draw(canvas, 0, 0);
        // Asks for the next frame straight away, so the animation keeps running while the view is
        // drawn.
        this.invalidate();
    }

    /**
     * @param array    o array de bytes
     * @param activity a activity
     */
    public void alterarGif(byte[] array, Activity activity) {
        this.array = array;
        this.activity = activity;
        this.initializeView();
    }

}
