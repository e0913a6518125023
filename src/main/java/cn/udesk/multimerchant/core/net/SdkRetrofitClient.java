/*
 * Builds one shared Retrofit service for UdeskSdkApi and wraps its endpoints in methods that fill
 * in common arguments. getInstance creates the singleton lazily. Its constructor calls
 * createServiceApi, which configures OkHttp timeouts, an optional body-logging interceptor, a Gson
 * converter and the base URL, all read from UdeskLibConst. Most wrappers add UdeskLibConst.uuid
 * and always the locale from UdeskMultimerchantLocalManageUtil.getSetLanguageLocale() before
 * calling the API. Each one returns an unexecuted Retrofit Call, which the caller must run with
 * execute or enqueue.
 */
package cn.udesk.multimerchant.core.net;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

import cn.udesk.multimerchant.core.UdeskLibConst;
import cn.udesk.multimerchant.core.bean.CustomerStatusResult;
import cn.udesk.multimerchant.core.bean.FeedbacksResult;
import cn.udesk.multimerchant.core.bean.NavigatesResult;
import cn.udesk.multimerchant.core.bean.Products;
import cn.udesk.multimerchant.core.bean.PushData;
import cn.udesk.multimerchant.core.bean.SendMessage;
import cn.udesk.multimerchant.core.bean.SurvyOption;
import cn.udesk.multimerchant.core.bean.UpdateCustomerField;
import cn.udesk.multimerchant.core.bean.UpdateCustomerResult;
import cn.udesk.multimerchant.core.utils.UdeskMultimerchantLocalManageUtil;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SdkRetrofitClient {

    /**
     * volatile is required for the double-checked locking in getInstance. Without it, another
     * thread could see a non-null reference before construction had finished.
     */
    private volatile static SdkRetrofitClient mInstance = null;
    /**
     * Static and shared by every wrapper method. It is replaced each time createServiceApi runs.
     */
    private static UdeskSdkApi mUdeskSdkApi;

    private SdkRetrofitClient() {
        createServiceApi();
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building a client.
     */
    public static SdkRetrofitClient getInstance() {
        if (mInstance == null) {
            synchronized (SdkRetrofitClient.class) {
                if (mInstance == null) {
                    mInstance = new SdkRetrofitClient();
                }
            }
        }
        return mInstance;
    }

    /**
     * UdeskLibConst values are read only when this runs. Calling it again after changing BASE_URL,
     * isDebug or HTTP_TIME replaces the static service for all later calls, but Calls created
     * earlier keep the old settings.
     */
    public void createServiceApi() {
        OkHttpClient okHttpClient;

        // In debug builds the interceptor logs full request and response headers and bodies, and
        // the Authorization value from getInitAuthToken appears among those headers.
        if (UdeskLibConst.isDebug) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(UdeskLibConst.HTTP_TIME, TimeUnit.SECONDS)
                    .readTimeout(UdeskLibConst.HTTP_TIME, TimeUnit.SECONDS)
                    .writeTimeout(UdeskLibConst.HTTP_TIME, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .build();
        } else {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(UdeskLibConst.HTTP_TIME, TimeUnit.SECONDS)
                    .readTimeout(UdeskLibConst.HTTP_TIME, TimeUnit.SECONDS)
                    .writeTimeout(UdeskLibConst.HTTP_TIME, TimeUnit.SECONDS)
                    .build();
        }
        // The Gson converter lets typed results such as UpdateCustomerResult and NavigatesResult
        // be parsed directly. The ResponseBody methods still return the raw body.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(okHttpClient);
        // Retrofit.Builder.baseUrl throws if the URL cannot be parsed or its path does not end in
        // a slash, so a bad BASE_URL fails here during construction.
        retrofitBuilder.baseUrl(UdeskLibConst.BASE_URL);
        Retrofit retrofit = retrofitBuilder.build();
        mUdeskSdkApi = retrofit.create(UdeskSdkApi.class);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public String getInitAuthToken() {
        // For example, timestamp "123" and sign "abc" give "123:abc", which encodes to
        // "MTIzOmFiYw==", so the result is "Basic MTIzOmFiYw==". NO_WRAP keeps line breaks out of
        // the header value.
        String credentials = UdeskLibConst.timestamp + ":" + UdeskLibConst.sign;
        // getBytes() with no argument uses the platform default charset.
        String authStringEnc = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        return "Basic " + authStringEnc;
    }

    /**
     * This is one of the few calls that pass neither a udesk_token nor the uuid, only the unique
     * value and the locale.
     */
    public Call<ResponseBody> getSign(String unique) {
        return mUdeskSdkApi.getSdkSign(unique, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    /**
     * This is the only wrapper that uses the Basic credential from getInitAuthToken; every later
     * call passes the udesk_token string instead.
     */
    public Call<ResponseBody> init(String sdk_token, String push_token) {
        return mUdeskSdkApi.udeskInit(getInitAuthToken(), UdeskLibConst.uuid, sdk_token, push_token, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }


    public Call<ResponseBody> getMerchants(String udesk_token) {
        return mUdeskSdkApi.getMerchants(udesk_token, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }


    public Call<ResponseBody> createMessage(String udesk_token, String merchant_euid, SendMessage message) {
        return mUdeskSdkApi.createMessage(udesk_token, merchant_euid, UdeskLibConst.uuid, message, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }


    public Call<ResponseBody> getMessages(String udesk_token, String merchant_euid, String messageJson) {
        return mUdeskSdkApi.getMessages(udesk_token, merchant_euid, UdeskLibConst.uuid, messageJson, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }


    public Call<ResponseBody> getMerchantsDetails(String udesk_token, String euid) {
        return mUdeskSdkApi.getMerchantsDetails(udesk_token, euid, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }


    public Call<ResponseBody> deleteMerchants(String udesk_token, String euid) {
        return mUdeskSdkApi.deleteMerchants(udesk_token, euid, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    public Call<ResponseBody> setMessageRead(String udesk_token, String euid) {
        return mUdeskSdkApi.setMessageRead(udesk_token, euid, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    /**
     * The PushData keeps its default platform "android" and production false, so only online and
     * device_euid come from the arguments.
     */
    public Call<ResponseBody> switchPush(String udesk_token, boolean isPush, String token) {
        PushData pushData = new PushData();
        pushData.setOnline(isPush);
        pushData.setDevice_euid(token);
        return mUdeskSdkApi.switchPush(udesk_token, UdeskLibConst.uuid, pushData, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    /**
     * 获取oss上传签名
     */
    public Call<ResponseBody> getOssSignature(String udesk_token, String key, String format) {
        // Unlike most wrappers it omits UdeskLibConst.uuid, passing the token, key, format and
        // locale.
        return mUdeskSdkApi.getOssSignature(udesk_token, key, format, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    public Call<ResponseBody> unreadCount(String udesk_token, String euid) {
        return mUdeskSdkApi.unreadCount(udesk_token, euid, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    public Call<ResponseBody> ossAuthorization(String udesk_token, String euid) {
        return mUdeskSdkApi.ossAuthorization(udesk_token, euid, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    public Call<ResponseBody> sendProducts(String udesk_token, String merchant_id, Products products) {
        return mUdeskSdkApi.sendProducts(udesk_token, merchant_id, UdeskLibConst.uuid, products, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    /**
     * Takes no merchant id, only the token, uuid and locale.
     */
    public Call<ResponseBody> getAliInfo(String udesk_token) {
        return mUdeskSdkApi.getAliInfo(udesk_token, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    /*
     * 评价接口
     */
    public Call<ResponseBody> surveyConfig(String udesk_token, String unique) {
        return mUdeskSdkApi.surveyConfig(udesk_token, unique, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    public Call<ResponseBody> hasSurvey(String udesk_token, String id) {
        return mUdeskSdkApi.hasSurvey(udesk_token, id, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    public Call<ResponseBody> voteSurvey(String udesk_token, String unique, SurvyOption surveyBean) {
        return mUdeskSdkApi.voteSurvey(udesk_token, unique, UdeskLibConst.uuid, surveyBean, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    /**
     * Passes the URL alone, with no token, uuid or locale.
     */
    public Call<ResponseBody> download(String url) {
        return mUdeskSdkApi.download(url);
    }

    public Call<ResponseBody> queue(String udesk_token, String euid) {
        return mUdeskSdkApi.queue(udesk_token, euid, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    /**
     * From here on the Call is typed, so the Gson converter parses the response into the result
     * class and a body that does not match surfaces as a conversion failure on that Call.
     */
    public Call<UpdateCustomerResult> updateCustomerField(String udesk_token, String merchant_id, UpdateCustomerField fields) {
        return mUdeskSdkApi.updateCustomerField(udesk_token, merchant_id, UdeskLibConst.uuid, fields, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    public Call<CustomerStatusResult> getCustomerStatus(String udesk_token, String merchant_id) {
        return mUdeskSdkApi.getCustomerStatus(udesk_token, merchant_id, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    public Call<NavigatesResult> getNavigates(String udesk_token, String merchant_id) {
        return mUdeskSdkApi.getNavigates(udesk_token, merchant_id, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

    public Call<FeedbacksResult> getFeedbacks(String udesk_token, String merchant_id) {
        return mUdeskSdkApi.getFeedbacks(udesk_token, merchant_id, UdeskLibConst.uuid, UdeskMultimerchantLocalManageUtil.getSetLanguageLocale());
    }

}
