/*
 * Runs a prepared RestClient as a GET off the main thread and reports the result back through
 * IEvento.
 */
package integracao;

import android.os.AsyncTask;

import suporte.IEvento;
import suporte.RequestMethod;
import suporte.RestClient;

public class RestAsyncTask extends AsyncTask<RestClient, Void, RestClient> {
    private IEvento _evento;

    public RestAsyncTask(IEvento evento) {
        this._evento = evento;
    }

    @Override
    protected RestClient doInBackground(RestClient... params) {
        try {
            params[0].Execute(RequestMethod.GET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The client is returned even after an exception, so onPostExecute still decides from
        // whatever response code the client holds.
        return params[0];
    }

    @Override
    protected void onPostExecute(RestClient restClient) {
        if (restClient.getResponseCode() == 200)
            _evento.executarAcao(restClient.getResponse());
        else
            _evento.cancelar(restClient);
    }

}
