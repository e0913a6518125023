/*
 * Declares the chat server's HTTP calls for Retrofit to implement; each method returns a Call that
 * the caller executes. Most calls return the raw ResponseBody for the caller to parse. The last
 * four are typed, so a JSON converter must be registered on the Retrofit instance to fill their
 * result beans. getSdkSign and download carry no Authorization header. udeskInit's header carries
 * sign credentials, and the rest carry the udesk_token that udeskInit returns.
 */
package cn.udesk.multimerchant.core.net;

import cn.udesk.multimerchant.core.bean.CustomerStatusResult;
import cn.udesk.multimerchant.core.bean.FeedbacksResult;
import cn.udesk.multimerchant.core.bean.NavigatesResult;
import cn.udesk.multimerchant.core.bean.Products;
import cn.udesk.multimerchant.core.bean.PushData;
import cn.udesk.multimerchant.core.bean.SendMessage;
import cn.udesk.multimerchant.core.bean.SurvyOption;
import cn.udesk.multimerchant.core.bean.UpdateCustomerField;
import cn.udesk.multimerchant.core.bean.UpdateCustomerResult;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The chat server's calls, relative to UdeskLibConst.BASE_URL; udesk_token travels as the
 * Authorization header. Retrofit takes no @Path after a @Query, so uuid follows the merchant.
 */
public interface UdeskSdkApi {

    /**
     * The first call of a session; the timestamp and sign it returns become udeskInit's
     * credentials.
     */
    @GET("sdk/sign")
    Call<ResponseBody> getSdkSign(@Query("unique") String unique, @Query("lang") String lang);

    @POST("sdk/init")
    Call<ResponseBody> udeskInit(@Header("Authorization") String auth, @Query("uuid") String uuid, @Query("sdk_token") String sdk_token, @Query("push_token") String push_token, @Query("lang") String lang);

    @GET("merchants")
    Call<ResponseBody> getMerchants(@Header("Authorization") String udesk_token, @Query("uuid") String uuid, @Query("lang") String lang);

    @POST("merchants/{euid}/messages")
    Call<ResponseBody> createMessage(@Header("Authorization") String udesk_token, @Path("euid") String euid, @Query("uuid") String uuid, @Body SendMessage message, @Query("lang") String lang);

    @GET("merchants/{euid}/messages") // messageJson: the oldest message held, or null for the newest
    Call<ResponseBody> getMessages(@Header("Authorization") String udesk_token, @Path("euid") String euid, @Query("uuid") String uuid, @Query("message") String messageJson, @Query("lang") String lang);

    @GET("merchants/{euid}")
    Call<ResponseBody> getMerchantsDetails(@Header("Authorization") String udesk_token, @Path("euid") String euid, @Query("uuid") String uuid, @Query("lang") String lang);

    @DELETE("merchants/{euid}")
    Call<ResponseBody> deleteMerchants(@Header("Authorization") String udesk_token, @Path("euid") String euid, @Query("uuid") String uuid, @Query("lang") String lang);

    @PUT("merchants/{euid}/read")
    Call<ResponseBody> setMessageRead(@Header("Authorization") String udesk_token, @Path("euid") String euid, @Query("uuid") String uuid, @Query("lang") String lang);

    /**
     * This is not tied to a merchant; the PushData body sets the customer's push state.
     */
    @PUT("push")
    Call<ResponseBody> switchPush(@Header("Authorization") String udesk_token, @Query("uuid") String uuid, @Body PushData pushData, @Query("lang") String lang);

    /**
     * Unlike its neighbours this sends no uuid; the key and format form the upload prefix, as
     * key.format.
     */
    @GET("oss/signature")
    Call<ResponseBody> getOssSignature(@Header("Authorization") String udesk_token, @Query("key") String key, @Query("format") String format, @Query("lang") String lang);

    @GET("merchants/{euid}/unread_count")
    Call<ResponseBody> unreadCount(@Header("Authorization") String udesk_token, @Path("euid") String euid, @Query("uuid") String uuid, @Query("lang") String lang);

    /**
     * Gives upload rights scoped to one merchant, while getAliInfo covers all of the customer's
     * keys.
     */
    @GET("merchants/{euid}/oss_authorization")
    Call<ResponseBody> ossAuthorization(@Header("Authorization") String udesk_token, @Path("euid") String euid, @Query("uuid") String uuid, @Query("lang") String lang);

    @POST("merchants/{merchant_id}/products")
    Call<ResponseBody> sendProducts(@Header("Authorization") String udesk_token, @Path("merchant_id") String merchant_id, @Query("uuid") String uuid, @Body Products products, @Query("lang") String lang);

    @GET("oss/authorization")
    Call<ResponseBody> getAliInfo(@Header("Authorization") String udesk_token, @Query("uuid") String uuid, @Query("lang") String lang);

    @GET("merchants/{unique}/survey")
    Call<ResponseBody> surveyConfig(@Header("Authorization") String udesk_token, @Path("unique") String unique, @Query("uuid") String uuid, @Query("lang") String lang);

    @GET("merchants/{id}/survey/vote")
    Call<ResponseBody> hasSurvey(@Header("Authorization") String udesk_token, @Path("id") String id, @Query("uuid") String uuid, @Query("lang") String lang);

    @POST("merchants/{unique}/survey/vote")
    Call<ResponseBody> voteSurvey(@Header("Authorization") String udesk_token, @Path("unique") String unique, @Query("uuid") String uuid, @Body SurvyOption surveyBean, @Query("lang") String lang);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @GET("merchants/{euid}/queue")
    Call<ResponseBody> queue(@Header("Authorization") String udesk_token, @Path("euid") String euid, @Query("uuid") String uuid, @Query("lang") String lang);

    /**
     * This and the calls below are typed, so the converter parses the answer into the bean instead
     * of returning raw text.
     */
    @PUT("merchants/{merchant_id}/customer")
    Call<UpdateCustomerResult> updateCustomerField(@Header("Authorization") String udesk_token, @Path("merchant_id") String merchant_id, @Query("uuid") String uuid, @Body UpdateCustomerField fields, @Query("lang") String lang);

    @GET("merchants/{merchant_id}/customer")
    Call<CustomerStatusResult> getCustomerStatus(@Header("Authorization") String udesk_token, @Path("merchant_id") String merchant_id, @Query("uuid") String uuid, @Query("lang") String lang);

    @GET("merchants/{merchant_id}/navigates")
    Call<NavigatesResult> getNavigates(@Header("Authorization") String udesk_token, @Path("merchant_id") String merchant_id, @Query("uuid") String uuid, @Query("lang") String lang);

    @GET("merchants/{merchant_id}/feedbacks")
    Call<FeedbacksResult> getFeedbacks(@Header("Authorization") String udesk_token, @Path("merchant_id") String merchant_id, @Query("uuid") String uuid, @Query("lang") String lang);
}
