package suporte;

/**
 * The two HTTP verbs that RestClient.Execute switches on, each carrying a numeric code.
 */
public enum RequestMethod
{
    GET(1),
    POST(2);
    public int action;

    RequestMethod(int action)
    {
        this.action = action;
    }
}
