/*
 * Retrofit API with one POST call that sends a ClientsConfig as the body and yields an
 * AdResponsePayload.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayloadApi {

    @POST("https://api.example/")
    Call<AdResponsePayload> submitPayload(@Body ClientsConfig clientsConfig);

}
