/*
 * Static helpers used across the app: toasts, date formatting and parsing, free external storage,
 * byte arrays from JSON, per-exercise image files and Base64 text. The date checks turn day-first
 * strings into epoch milliseconds through getDate and compare them with getData(), which is today
 * at midnight. saveImage writes bytes under the exercise id and returns the path that loadImage
 * reads back through streamToBytes.
 */
package suporte;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;

import entidade.Exercicio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressWarnings("unused")
public class Suporte {

	@SuppressLint("ShowToast")
	public void alertar(Context context, String mensagem) {
		Toast toast = Toast.makeText(context, mensagem, Toast.LENGTH_LONG);
		toast.show();
	}

	public static final String DATA_BR = "dd/MM/yyyy";

	@SuppressLint("SimpleDateFormat")
	public static String converteData(Date data) {

		SimpleDateFormat sdf = new SimpleDateFormat(DATA_BR);
		return sdf.format(data);
	}

	/**
	 * Zeroes every field below the day, giving today at 00:00:00.000 local time. That is the same
	 * instant getDate yields for today's date string.
	 */
	public static Date getData() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		return calendar.getTime();
	}

	@SuppressWarnings("deprecation")
	public static long getFreeSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());

		// Both factors are widened to long before multiplying: 4096-byte blocks times 1,000,000
		// free blocks is 4,096,000,000, beyond the int maximum.
		return (long) stat.getBlockSize()
				* (long) stat.getAvailableBlocks();

	}

	public static String getData(Date data, String formato) {
		return new SimpleDateFormat(formato).format(data);
	}

	public static long getDate(String data) {
		Date d = null;

		try {
			// The pattern follows the first separator found, checked in the order slash, dash,
			// dot.
			if (data.contains("/")) {
				d = new SimpleDateFormat("dd/MM/yyyy").parse(data);
			} else if (data.contains("-")) {
				d = new SimpleDateFormat("dd-MM-yyyy").parse(data);
			} else if (data.contains(".")) {
				d = new SimpleDateFormat("dd.MM.yyyy").parse(data);
			}
		} catch (Exception ex) {
		}

		return d.getTime();

	}

	public static boolean dataFinalMenor(String dataInicial, String dataFinal) {

		long fin = getDate(dataFinal);
		long ini = getDate(dataInicial);

		// Strictly earlier only; two equal dates give false.
		if (fin < ini) {
			return true;
		}
		return false;
	}

	public static boolean maiorQueDataAtual(String data) {

		long d = getDate(data);
		long dataAtual = getData().getTime();

		// Compared with midnight, so a string for today itself counts as not past.
		if (d >= dataAtual) {

			return true;
		}
		return false;
	}

	public static byte[] getByteArray(String conteudo) {
		byte[] image = null;
		try {
			// Expects a JSON array of numbers such as [1,2,3]; any failure returns null.
			image = new Gson().fromJson(conteudo, byte[].class);
		} catch (Exception ex) {
			return null;
		}
		return image;
	}

	public static boolean FileExists(File f) {
		if (f.exists())
			return true;
		else
			return false;
	}

	public static String saveImage(Exercicio exercicio, Context context,
			byte[] data) {

		ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
		File directory = cw.getDir("Exercicios", Context.MODE_PRIVATE);
		// One file per exercise id, so saving again for the same id replaces the earlier image.
		// Write errors are only printed, and the path is returned anyway.
		File mypath = new File(directory, exercicio.Id + "");

		try {
			if (FileExists(mypath)) {
				mypath.delete();
			}
			FileOutputStream fos = new FileOutputStream(mypath);

			fos.write(data);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mypath + "";
	}

	public static byte[] loadImage(String path) {
		InputStream is = null;
		try {
			File mypath = new File(path);

			is = new FileInputStream(mypath);

		} catch (Exception e) {
			return null;
		}
		return streamToBytes(is);
	}

	public static byte[] getBytesImage() {
		InputStream is = null;
		try {
			File image = new File("C:\\Users\\Usuario\\Desktop\\coracao.jpg");

			is = new FileInputStream(image);
		} catch (Exception e) {
			return null;
		}
		return streamToBytes(is);

	}

	public static byte[] streamToBytes(InputStream is) {
		ByteArrayOutputStream os = new ByteArrayOutputStream(1024);

		byte[] buffer = new byte[1024];
		int len;
		try {
			// Copies 1024-byte chunks until read returns -1, then closes the input. After an
			// IOException the bytes copied so far are returned.
			while ((len = is.read(buffer)) >= 0) {
				os.write(buffer, 0, len);
			}
			is.close();
		} catch (IOException e) {
		}
		return os.toByteArray();
	}

	public static String converterParaBase64(String conteudo) {
		return Base64.encodeToString(conteudo.getBytes(), Base64.DEFAULT);
	}

}
