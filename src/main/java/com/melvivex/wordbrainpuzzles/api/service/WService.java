/*
 * Retrofit interface with one GET call that sends myApp as a query parameter and returns a
 * ResultDTO.
 */
package com.melvivex.wordbrainpuzzles.api.service;

import com.melvivex.wordbrainpuzzles.api.model.ResultDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WService {

    @GET("/api/common/getListApps.php?")
    Call<ResultDTO> getData(@Query("myApp") String myApp);

}
