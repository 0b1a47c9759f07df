package jalvetro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed reply of the server: the name#value pairs of each record, records numbered from 1.
 */
public class parsedobject
{
    public HashMap<String, String>[] mapsVals;
    public int records_count;
    public String tblname = "";
    public Map<String, String> retmap;
    public List<String> da = new ArrayList<String>();

    @SuppressWarnings("unchecked")
    public parsedobject(int recs)
    {
        mapsVals = new HashMap[recs];
    }
}
