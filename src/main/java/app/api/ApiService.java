package app.api;

import com.nortalor.guesstheiranswer.model.Info;
import com.nortalor.guesstheiranswer.model.Question;
import com.nortalor.guesstheiranswer.model.ReturnInfo;

import j.i.d_2;

import java.util.List;

import m.n0.i_2;
import m.n0.l_2;

public interface ApiService {

    /**
     * All three calls send the same JSON content-type header. body is a String, so callers pass
     * finished JSON text. cont receives the typed result.
     */
    @i_2("Content-type:application/json")
    @l_2("get_info.php")
    Object getInfo(@m.n0.a final String body, final d_2<? super Info> cont);

    @i_2("Content-type:application/json")
    @l_2("get_questions.php")
    Object getQuestions(@m.n0.a final String body, final d_2<? super List<Question>> cont);

    @i_2("Content-type:application/json")
    @l_2("add_vote.php")
    Object addVote(@m.n0.a final String body, final d_2<? super ReturnInfo> cont);

}
