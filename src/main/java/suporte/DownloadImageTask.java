/*
 * Loads an exercise picture into an ImageView. It prefers a copy cached in the app's private
 * "Imagens" directory under "<Id>-<Nome>" and downloads from the given URL only when no cached
 * copy decodes. onPostExecute runs on the UI thread and shows the bitmap. If the download threw,
 * it hides the image and reveals the no-internet text instead. If the download succeeded and the
 * getImage product is bought, the downloaded image is written to the cache as PNG. erro and
 * imagemSalva are set in doInBackground and read in onPostExecute.
 */
package suporte;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.jeanjn.guiadeacademia.R;

import entidade.Exercicio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import view.activity.Compra;
import view.activity.ExercicioActivity;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    ImageView bmImage;
    private ExercicioActivity tela;
    private Exercicio exercicio;
    private boolean erro = false;
    /**
     * Fallback bitmap used when the download throws; it stays null unless the caller sets it
     * before execute.
     */
    public Bitmap padrao;

    public DownloadImageTask(ImageView bmImage,Exercicio exercicio,ExercicioActivity cx) {
        this.bmImage = bmImage;
        this.exercicio = exercicio;
        tela = cx;
    }
    /**
     * True only when carregarImagem decoded a cached file, so an image that came from the cache is
     * not written back.
     */
    private boolean imagemSalva;

    protected Bitmap doInBackground(String... urls) {
        Bitmap bitmap = carregarImagem();
        if(bitmap == null) {
            String urldisplay = urls[0];
            try {
                InputStream in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                bitmap = padrao;
                erro = true;
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // erro is also false on a cache hit, so cached images take this branch.
        if (!erro) {
            bmImage.setScaleType(ImageView.ScaleType.FIT_XY);
            bmImage.setTag("web");
            if(Compra.comprado(tela,tela.getString(R.string.getImage)) && !imagemSalva) {
                salvarImagem(bitmap);
            }
        } else {
            bmImage.setVisibility(View.GONE);
            tela.findViewById(R.id.txtSemInternet).setVisibility(View.VISIBLE);
        }

        // This runs on both branches; after an error it puts padrao on the hidden view.
        bmImage.setImageBitmap(bitmap);
    }

    private String salvarImagem(Bitmap bitmap) {
        ContextWrapper cw = new ContextWrapper(bmImage.getContext().getApplicationContext());
        File diretorio = cw.getDir("Imagens", Context.MODE_PRIVATE);
        // The name must match the one built in carregarImagem, or cached files are never found.
        File mypath = new File(diretorio, exercicio.Id+"-"+exercicio.Nome);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns the directory path, not the file path.
        return diretorio.getAbsolutePath();
    }
    private Bitmap carregarImagem(){
        Bitmap thumb = null;
        try {
            ContextWrapper cw = new ContextWrapper(bmImage.getContext().getApplicationContext());
            File directory = cw.getDir("Imagens", Context.MODE_PRIVATE);
            File mypath = new File(directory.getPath(), exercicio.Id+"-"+exercicio.Nome);
            FileInputStream fis = new FileInputStream(mypath);
            thumb = BitmapFactory.decodeStream(fis);
            fis.close();
            // A file that exists but does not decode leaves imagemSalva false, so a download
            // follows and may overwrite it.
            if(thumb != null)
                imagemSalva = true;
        } catch (Exception e) {

        }
        return thumb;
    }
}
