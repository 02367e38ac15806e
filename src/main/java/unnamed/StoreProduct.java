/*
 * Parses a store product JSON object into an suid string and a list of sku strings. Parsing never
 * throws: a missing or bad suid leaves it null, and a missing sku array leaves the list empty.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreProduct implements Serializable {
    private String suid = null;
    private List skus = new ArrayList();
    public static StoreProduct fromJson (JSONObject storeProductJson) {
        StoreProduct storeProduct = new StoreProduct();
        try {
            storeProduct.suid = storeProductJson.getString("suid");
        } catch (JSONException e) {
        }
        try {
            JSONArray skuJsonArray = storeProductJson.getJSONArray("sku");
            int i = 0;
            // isNull is also true past the end of the array
            while (!skuJsonArray.isNull(i)) {
                // Reading stops at the first null element, so [a, null, b] keeps only a.
                storeProduct.skus.add(skuJsonArray.getString(i));
                i++;
            }
        } catch (JSONException e) {
        }
        return storeProduct;
    }
    public List getSkus() {
        return skus;
    }
    public String getSuid() {
        return suid;
    }
}
