package suporte;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Accumulating HTTP client over Apache HttpClient. Callers add parameters and headers, call
 * Execute with GET or POST, then read the status code, reason phrase and body through the getters.
 * GET appends the parameters to the URL as a query string with encoded values; POST sends them as
 * a UTF-8 form body. executeRequest runs each request on a new DefaultHttpClient and stores the
 * results in fields. Network errors are printed and leave the earlier result fields as they were.
 */
public class RestClient
{

    private ArrayList <NameValuePair> params;
    private ArrayList <NameValuePair> headers;

    private String url;

    private int responseCode;
    private String message;

    private String response;

    public String getResponse() {
        return response;
    }

    public String getErrorMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public RestClient(String url)
    {
        this.url = url;
        params = new ArrayList<NameValuePair>();
        headers = new ArrayList<NameValuePair>();
    }
    public  void AddParam(String name, String value)
    {
        params.add(new BasicNameValuePair(name, value));
    }
    /**
     * The number is turned into text by concatenation, so 42 is sent as "42".
     */
    public  void AddParam(String name, long value)
    {
        params.add(new BasicNameValuePair(name, value+""));
    }
    /**
     * Replaces the list instead of appending to it: earlier AddParam entries are dropped, and
     * later AddParam calls add to the list passed in.
     */
    public  void AddParams(ArrayList<NameValuePair> params)
    {
        this.params = params;
    }
    public  void AddHeader(String name, String value)
    {
        headers.add(new BasicNameValuePair(name, value));
    }

    public  void Execute(RequestMethod method) throws Exception
    {
        switch(method) {
            case GET:
            {
                String combinedParams = "";
                // Example: with a=1 and b="x y" the result is "?a=1&b=x+y". The first pair sees a
                // length of 1 and gets no '&'; every later pair does.
                if(!params.isEmpty()){
                    combinedParams += "?";
                    for(NameValuePair p : params)
                    {
                        // Only the value is encoded; the name is inserted as given.
                        String paramString = p.getName() + "=" + URLEncoder.encode(p.getValue(),"UTF-8");
                        if(combinedParams.length() > 1)
                        {
                            combinedParams  +=  "&" + paramString;
                        }
                        else
                        {
                            combinedParams += paramString;
                        }
                    }
                }

                HttpGet request = new HttpGet(url + combinedParams);

                for(NameValuePair h : headers)
                {
                    request.addHeader(h.getName(), h.getValue());
                }

                executeRequest(request, url);
                break;
            }
            case POST:
            {
                HttpPost request = new HttpPost(url);

                for(NameValuePair h : headers)
                {
                    request.addHeader(h.getName(), h.getValue());
                }

                // With no parameters, the POST is sent without a body.
                if(!params.isEmpty()){
                    request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                }

                executeRequest(request, url);
                break;
            }
        }
    }

    private void executeRequest(HttpUriRequest request, String url)
    {
        HttpClient client = new DefaultHttpClient();

        HttpResponse httpResponse;

        try {
            httpResponse = client.execute(request);
            // Any status, including 4xx and 5xx, is stored here; no exception is raised for error
            // codes.
            responseCode = httpResponse.getStatusLine().getStatusCode();
            message = httpResponse.getStatusLine().getReasonPhrase();

            HttpEntity entity = httpResponse.getEntity();

            // With no entity, response keeps its previous value, which is null on a new client.
            if (entity != null) {

                InputStream instream = entity.getContent();
                response = convertStreamToString(instream);

                instream.close();
            }

        } catch (ClientProtocolException e)  {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on error alike, releasing the connections of this per-call
            // client.
            client.getConnectionManager().shutdown();
        }
    }

    private static String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings and each line gets '\n' back, so "a\r\nb" becomes
                // "a\nb\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
