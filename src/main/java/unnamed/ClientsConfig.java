/*
 * A Gson-serialized body holding a clients array with exactly one entry, whose client_key field
 * carries the given key.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ClientsConfig {
    @SerializedName("clients")
    private final ClientEntry[] clients;

    public ClientsConfig(String clientKey) {
        this.clients = new ClientEntry[]{new ClientEntry(clientKey)};
    }

    public static class ClientEntry {
        @SerializedName("client_key")
        private final String clientKey;

        public ClientEntry(String clientKey) {
            this.clientKey = clientKey;
        }
    }
}
