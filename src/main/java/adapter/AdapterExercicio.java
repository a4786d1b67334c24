/*
 * Renders Exercicio items as single-line rows from lista_exercicios_model, showing the exercise's
 * Nome. Each row is tagged with the exercise Id, so a listener can tell which exercise was chosen
 * from the clicked view.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.Exercicio;

import java.util.List;

public class AdapterExercicio extends ArrayAdapter<Exercicio> {
  private final Context context;
  private final List<Exercicio> itemsArrayList;

  public AdapterExercicio(Context context, List<Exercicio> itemsArrayListExercicio) {
    super(context, R.id.txvExercicio, itemsArrayListExercicio);
    this.context = context;
    this.itemsArrayList = itemsArrayListExercicio;
  }

  /**
   * Inflates a new row on every call without using convertView, so each row shown costs one layout
   * inflation.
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

    // 4. Set the text for textView 
    labelView.setText(itemsArrayList.get(position).Nome);

    // The tag is the Id value, not the Exercicio itself, so code reading it must cast to the Id's
    // type.
    rowView.setTag(itemsArrayList.get(position).Id);

    // 5. return rowView
    return rowView;
  }


}
