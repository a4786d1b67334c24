/*
 * Offers an app update. atualizar reads the newest and current versions from ControleAtualizacao
 * and either opens the update dialog or hides the menu item. In the dialog, the update button
 * shows the loading row and starts DownloadNewTask, which receives the dialog and the item.
 */
package view.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import com.jeanjn.guiadeacademia.R;

import suporte.ControleAtualizacao;
import suporte.DownloadNewTask;

public class Atualizacao {

	public static void showDialog(Context context, final MenuItem item) {
		final Context c = context;
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.atualiza);
		dialog.setTitle(R.string.atualizaTitulo);
		
		Button btnAtualizar = (Button) dialog.findViewById(R.id.bAtualizar);
		Button btnSair = (Button) dialog.findViewById(R.id.bSair);
		
		
		 btnAtualizar.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	TableRow tr = (TableRow)  dialog.findViewById(R.id.trCarregando);
	            	tr.setVisibility(View.VISIBLE);
	                // The task is built with the current version and executed with the newest one.
	                new DownloadNewTask(ControleAtualizacao.getVersao(dialog.getContext()), dialog.getContext(), dialog, item).
	                execute(ControleAtualizacao.getVersaoNova(c));
	               
	            }
	        });
        
		 btnSair.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                dialog.dismiss();
	            }
	        });
		 
		dialog.show();
	}

	public static void atualizar(MenuItem item, Context c) {
		int versaoNova = ControleAtualizacao.getVersaoNova(c);
		int versaoAtual = ControleAtualizacao.getVersao(c);
		
		
		// For example, newest 5 and current 4 opens the dialog; newest 0, or equal versions, hides
		// the item.
		if (versaoNova > 0 && versaoNova > versaoAtual) {
				
				showDialog(c, item);

				
   
		}else{
			item.setVisible(false);
		}
	}
}
