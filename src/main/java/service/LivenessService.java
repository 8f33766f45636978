package service;

import com.ixritro.facelivenessiproov.server.models.parameters.FaceLivenessParameters;
import com.ixritro.facelivenessiproov.server.models.parameters.TokenLivenessParameters;
import com.ixritro.facelivenessiproov.server.models.response.FaceLivenessResponse;
import com.ixritro.facelivenessiproov.server.models.response.TokenLivenessResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * The liveness server: both calls go to the configured endpoint, a token is asked for with POST and
 * the capture result is handed in with PUT.
 */
public interface LivenessService {

    @POST
    Call<TokenLivenessResponse> requestToken(@Url String endpoint, @Body TokenLivenessParameters parameters);

    /**
     * A null environment leaves the header out.
     */
    @PUT
    Call<FaceLivenessResponse> submitLiveness(@Url String endpoint, @Header("environment") String environment,
                                              @Body FaceLivenessParameters parameters);
}
