/*
 * Declares each HTTP call as a Retrofit method, so a Retrofit instance from RetrofitApiClient or
 * YoutubeApiClient can generate the implementation. Each method returns an unstarted Call whose
 * body Gson decodes into the declared model type. Nothing is sent until the caller runs execute or
 * enqueue, and enqueue callbacks arrive on the main thread through the clients' callback executor.
 * Paths are relative, so they resolve against the base URL of whichever client built the
 * implementation.
 */
package com.beltelor.android.network;

import com.beltelor.android.models.Bcscat;
import com.beltelor.android.models.Category;
import com.beltelor.android.models.Chapter;
import com.beltelor.android.models.Courses;
import com.beltelor.android.models.FeedbackResponse;
import com.beltelor.android.models.GetPoint;
import com.beltelor.android.models.LoginResponse;
import com.beltelor.android.models.News;
import com.beltelor.android.models.Questions;
import com.beltelor.android.models.RecentQuestions;
import com.beltelor.android.models.RegisterResponse;
import com.beltelor.android.models.Report;
import com.beltelor.android.models.Subcourse;
import com.beltelor.android.models.TotalQuestion;
import com.beltelor.android.models.Year;
import com.beltelor.android.models.Youtube.YoutubeResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("courses")
    Call<List<Courses>> getAllCourses();

    @GET("getQuestion/{cat_id}/{course_id}")
    Call<List<Questions>> getAllQuestionFromCourse(@Path("cat_id") int category, @Path("course_id") int course);

    /**
     * question_num fills the numberOfQuestion slot, so getRandomQuestion(1, 4, 25) requests
     * getRandomQuestion/1/4/25; the server decides which 25 questions come back.
     */
    @GET("getRandomQuestion/{cat_id}/{course_id}/{numberOfQuestion}")
    Call<List<Questions>> getRandomQuestion(@Path("cat_id") int category, @Path("course_id") int course_id, @Path("numberOfQuestion") int question_num);

    /**
     * start_limit and end_limit are sent exactly as given, with no check that start is below end;
     * getCustomQuestion(1, 4, 11, 20) requests getCustomQuestion/1/4/11/20.
     */
    @GET("getCustomQuestion/{cat_id}/{course_id}/{start_limit}/{end_limit}")
    Call<List<Questions>> getCustomQuestion(@Path("cat_id") int category, @Path("course_id") int course_id, @Path("start_limit") int start_limit, @Path("end_limit") int end_limit);

    @GET("getDemoModelTest/{cat_id}/{num_of_question}")
    Call<List<Questions>> getDemoTest(@Path("cat_id")int category, @Path("num_of_question")int question_num);

    @GET("getQuestionByCourseChapter/{course_id}/{chapter_id}")
    Call<List<Questions>> getQuestionByCourseChapter(@Path("course_id") int course_id, @Path("chapter_id") int chapter_id);

    @GET("getQuestionByCategory/{cat_id}")
    Call<List<Questions>> getQuestionByCategory(@Path("cat_id") int id);

    @FormUrlEncoded
    @POST("getReport")
    Call<Report> getReport(@Field("user_id") int user_id);

    @GET("chapters/{course_id}")
    Call<List<Chapter>> chapters(@Path("course_id") int course_id);

    /**
     * Both count endpoints return one TotalQuestion object rather than a list.
     */
    @GET("getTotalQuestionByCourse/{course_id}")
    Call<TotalQuestion> getTotalNumQuestionByCourse(@Path("course_id") int course_id);

    @GET("getTotalQuestionByChapter/{chapter_id}")
    Call<TotalQuestion> getTotalNumQuestionByChapter(@Path("chapter_id") int chapter_id);

    /**
     * Same shape as getRandomQuestion, with the chapter id placed between course and count.
     */
    @GET("getRandomQuestionChapterWise/{cat_id}/{course_id}/{chapter_id}/{numberOfQuestion}")
    Call<List<Questions>> getRandomQuestionChapterWise(@Path("cat_id") int category, @Path("course_id") int course, @Path("chapter_id") int chapter, @Path("numberOfQuestion") int numberOfQuestion);

    @GET("getQuestionChapterWise/{cat_id}/{course_id}/{chapter_id}")
    Call<List<Questions>> getQuestionChapterWise(@Path("cat_id") int category, @Path("course_id") int course, @Path("chapter_id") int chapter);

    @GET("getCustomQuestionChapterWise/{cat_id}/{course_id}/{chapter_id}/{start_limit}/{end_limit}")
    Call<List<Questions>> getCustomQuestionChapterWise(@Path("cat_id") int category, @Path("course_id") int course, @Path("chapter_id") int chapter, @Path("start_limit") int start, @Path("end_limit") int end);

    @GET("years")
    Call<List<Year>> getYear();

    /**
     * The only year-wise query that also takes a subcourse; the year goes as a bare int path
     * segment.
     */
    @GET("getQuestionYearWise/{course_id}/{subcourse_id}/{chapter_id}/{year}")
    Call<List<RecentQuestions>> getQuestionYearWise(@Path("course_id") int course_id,@Path("subcourse_id")int subcourse, @Path("chapter_id") int chapter_id, @Path("year") int year);

    @GET("getQuestionByCourseSubcourseChapter/{course_id}/{subcourse_id}/{chapter_id}")
    Call<List<Questions>> getQuestionByCourseSubcourseChapter(@Path("course_id") int course_id,@Path("subcourse_id")int subcourse, @Path("chapter_id") int chapter_id);

    /**
     * numberOfQuestion is the last segment, so getRandomByCourseSubcourseChapter(2, 3, 9, 10)
     * requests getRandomByCourseSubcourseChapter/2/3/9/10.
     */
    @GET("getRandomByCourseSubcourseChapter/{course_id}/{subcourse_id}/{chapter_id}/{numberOfQuestion}")
    Call<List<Questions>> getRandomByCourseSubcourseChapter(@Path("course_id") int course_id,@Path("subcourse_id")int subcourse, @Path("chapter_id") int chapter_id,@Path("numberOfQuestion") int numberOfQuestion);

    @GET("subcourses/{course_id}")
    Call<List<Subcourse>> getSubcourses(@Path("course_id") int course_id);

    @GET("getChapters/{course_id}/{subcourse_id}")
    Call<List<Chapter>> getChapters(@Path("course_id") int course_id,@Path("subcourse_id") int subcourse_id);


    /**
     * startNumber and endNumber fill start_limit and end_limit, the same range pair as
     * getCustomQuestion.
     */
    @GET("getCustomByCourseSubcourseChapter/{course_id}/{subcourse_id}/{chapter_id}/{start_limit}/{end_limit}")
    Call<List<Questions>> getCustomByCourseSubcourseChapter(@Path("course_id") int course, @Path("subcourse_id") int subcourse, @Path("chapter_id") int chapter, @Path("start_limit") int startNumber, @Path("end_limit") int endNumber);

    @GET("getRandomByCourseChapter/{course_id}/{chapter_id}/{numberOfQuestion}")
    Call<List<Questions>> getRandomByCourseChapter(@Path("course_id") int course_id, @Path("chapter_id") int chapter_id, @Path("numberOfQuestion") int numberOfQuestion);

    @GET("getCustomQuestionCourseChapter/{course_id}/{chapter_id}/{start_limit}/{end_limit}")
    Call<List<Questions>> getCustomQuestionCourseChapter(@Path("course_id") int course, @Path("chapter_id") int chapter, @Path("start_limit")int startNumber, @Path("end_limit") int endNumber);

    @GET("bcscats")
    Call<List<Bcscat>> getBcsCat();

    /**
     * Returns RecentQuestions, whose options decode as RecentOptions rather than QuestionOptions.
     */
    @GET("getQuestionByBcsCat/{bcscat}")
    Call<List<RecentQuestions>> getQuestionByBcsCat(@Path("bcscat") int bcscat);

    @GET("getRQCourseYear/{course_id}/{chapter_id}/{year}")
    Call<List<RecentQuestions>> getRQCourseYear(@Path("course_id") int course_id, @Path("chapter_id") int chapter_id, @Path("year") int year);

    @GET("getRQCatCourseYear/{cat_id}/{course_id}/{year}")
    Call<List<RecentQuestions>> getRQCatCourseYear(@Path("cat_id") int category_id, @Path("course_id") int course_id, @Path("year") int year);

    /**
     * Returns the same Courses type as getAllCourses, narrowed to one category_id.
     */
    @GET("courseByCategory/{category_id}")
    Call<List<Courses>> courseByCategory(@Path("category_id") int category_id);

    @GET("categories")
    Call<List<Category>> getCategory();

    /**
     * Both feedback and postResult reuse FeedbackResponse as their reply type.
     */
    @FormUrlEncoded
    @POST("feedback")
    Call<FeedbackResponse> sendFeedback(@Field("user_id") int user_id,  @Field("feedback") String feedback);

    /**
     * The eight form fields mirror the Result model; floats are form-encoded as their decimal
     * text, so a score of 7.5f is sent as score=7.5.
     */
    @FormUrlEncoded
    @POST("result")
    Call<FeedbackResponse> postResult(@Field("user_id") int user_id,  @Field("total_question") int total_question, @Field("is_pass") int is_pass, @Field("correct") int correct, @Field("incorrect") int incorrect,
                             @Field("not_answered") int not_answered, @Field("score") float score,@Field("point") float point);

    /**
     * The five form fields go in the request body, not the URL; Retrofit leaves out any field
     * whose value is null.
     */
    @FormUrlEncoded
    @POST("register")
    Call<RegisterResponse> doRegister( @Field("email") String email, @Field("password") String password, @Field("name") String name, @Field("tel") String tel, @Field("address") String address);

    /**
     * email and password are sent as form fields in the request body, so they stay out of the
     * request URL.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> doLogin(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("getPoint")
    Call<GetPoint> getPoint(@Field("user_id")int id);

    @GET("news")
    Call<List<News>> getNews();

    @GET("search")
    Call<YoutubeResponse> getAllVideos(@Query("key") String key, @Query("channelId") String channel, @Query("part") String part, @Query("order") String order, @Query("maxResults") int maxResults);
}
