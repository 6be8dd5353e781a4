/*
 * Declares three POST endpoints that each send a String body and hand back their parsed result
 * through a Kotlin Continuation, so each endpoint is called as a suspending function. Each path is
 * relative and is resolved against the Retrofit base URL.
 */
package app.api;

import com.nortalor.guesstheiranswer.model.Info;
import com.nortalor.guesstheiranswer.model.Question;
import com.nortalor.guesstheiranswer.model.ReturnInfo;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The header marks the raw String body as JSON, because no content type comes from the
     * parameter type.
     */
    @Headers("Content-type:application/json")
    @POST("get_info.php")
    Object getInfo(@Body final String body, final Continuation<? super Info> cont);

    @Headers("Content-type:application/json")
    @POST("get_questions.php")
    Object getQuestions(@Body final String body, final Continuation<? super List<Question>> cont);

    @Headers("Content-type:application/json")
    @POST("add_vote.php")
    Object addVote(@Body final String body, final Continuation<? super ReturnInfo> cont);

}
