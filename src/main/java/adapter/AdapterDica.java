/*
 * Shows Dica items as rows from lista_exercicios_model, writing each tip's texto into its text
 * view. The row's tag holds the whole Dica object rather than an id.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.Dica;

import java.util.ArrayList;

public class AdapterDica extends ArrayAdapter<Dica> {
    private final Context context;
    private final ArrayList<Dica> itemsArrayList;
    
    public AdapterDica(Context context, ArrayList<Dica> itemsArrayListExercicio) {
        super(context, R.id.txvExercicio, itemsArrayListExercicio);
        this.context = context;
        this.itemsArrayList = itemsArrayListExercicio;
    }

    /**
     * A new row is inflated on every call; convertView is never reused.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {    
        // 1. Create inflater 
        LayoutInflater inflater = (LayoutInflater) context
        	      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 2. Get rowView from inflater
        View rowView = inflater.inflate(R.layout.lista_exercicios_model, parent, false);

        // 3. Get the text view from the rowView
        TextView labelView = (TextView) rowView.findViewById(R.id.txvExercicio);

        // Storing the object lets a click listener get the tip back with a cast, without looking
        // it up by position.
        rowView.setTag(itemsArrayList.get(position));
        	
        // 4. Set the text for textView 
        labelView.setText(itemsArrayList.get(position).texto);

        // 5. return rowView
        return rowView;
      }

  
}
