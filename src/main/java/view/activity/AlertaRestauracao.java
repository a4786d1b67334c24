/*
 * Asks the user to confirm restoring the database. On confirmation it drops the data through DAO,
 * relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP and shows a toast.
 */
package view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.Button;

import com.jeanjn.guiadeacademia.R;

import dao.DAO;

import suporte.Suporte;

public class AlertaRestauracao extends Activity {
	
	public static void alertar(final Activity activity, final Preference preference) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(R.string.alertaRestauracao).setTitle(R.string.alerta)
				.setNegativeButton(R.string.cancelarBotao, null)
				.setPositiveButton(R.string.restaurar, null).create();

		// The builder gets null listeners and the real ones are attached here, because getButton
		// only returns the buttons once the dialog is shown.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(final DialogInterface dialogInterface) {

				Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
				Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE); 
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});	
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {	
								DAO dao = new DAO(activity);
								dao.drop(activity);
								dialog.dismiss();	
								// The package's launch intent restarts from the entry screen;
								// CLEAR_TOP removes activities above it if it is already in the
								// task.
								Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(
					                    activity.getBaseContext().getPackageName() );
						        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						        activity.startActivity(intent);
						 new Suporte().alertar(activity, "Base de dados restaurada!");
					}
				});
			}
		});
		dialog.show();
	}		
}
