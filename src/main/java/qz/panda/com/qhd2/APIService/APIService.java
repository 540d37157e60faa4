/*
 * Declares the backend's HTTP endpoints as a Retrofit interface. Each method pairs a verb and a
 * relative path with parameter annotations, and Retrofit turns a call into a request against its
 * base URL. Nearly every path begins with the Json segment, so that one constant moves the whole
 * group; four methods use paths outside it. Responses are decoded into Gson JsonObject trees or
 * TokenBean, which needs a Gson-capable converter, and the RxJava Observable return type needs an
 * RxJava call adapter. A request runs only when the Observable is subscribed. Several paths are
 * declared more than once with different parameter sets.
 */
package qz.panda.com.qhd2.APIService;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import qz.panda.com.qhd2.Bean.TokenBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface APIService {
    /**
     * Interface fields are implicitly public static final, and keeping this a compile-time
     * constant is what allows expressions like Json+"/getString" inside annotation values, which
     * must be constant expressions.
     */
    static final String Json = "JsonXin";


    /**
     * POST with no parameters, so Retrofit sends an empty body. The whole reply comes back as one
     * JsonObject whose layout is set by the server.
     */
    @POST(Json+"/getString")
    Observable<JsonObject> getString();

    @POST(Json+"/getversion")
    Observable<JsonObject> getversion();
    @POST(Json+"/login")
    Observable<JsonObject> login(@Query("phone") String phone, @Query("pwd") String pwd, @Query("flag") String flag);
    /**
     * The overload with deviceid puts it third. The server sees query keys, not argument
     * positions, so the request carries ?phone=..&pwd=..&deviceid=..&flag=..
     */
    @POST(Json+"/login")
    Observable<JsonObject> login(@Query("phone") String phone, @Query("pwd") String pwd, @Query("deviceid") String deviceid, @Query("flag") String flag);

    /**
     * GET with no parameters. A JsonObject carries no schema, so nothing about the reply's fields
     * is checked at this layer.
     */
    @GET(Json+"/banner")
    Observable<JsonObject> getBanner();

    @POST(Json+"/example")
    Observable<JsonObject> getSample();

    /**
     * Paged list filtered by three class levels plus uid. The third level goes out under the key
     * class from the parameter classid3. Every value is a String, so page 2 is passed as "2".
     */
    @GET(Json+"/examplelist")
    Observable<JsonObject> getDefaltCase(@Query("class1") String class1, @Query("class2") String class2, @Query("class") String classid3, @Query("page") String pagenum, @Query("uid") String uid);

    /**
     * Same three class filters and page as getDefaltCase but on joinlist, and without uid.
     */
    @GET(Json + "/joinlist")
    Observable<JsonObject> getDefaltConstruct(@Query("class1") String class1, @Query("class2") String class2, @Query("class") String classid3, @Query("page") String pagenum);

    /**
     * The parameter class1 fills the key classid; only two keys are sent.
     */
    @GET(Json + "/twoclass2_new")
    Observable<JsonObject> getCheckList1(@Query("classid") String class1, @Query("page") String pagenum);

    @GET(Json + "/manuallist")
    Observable<JsonObject> getCheckList(@Query("class1") String class1, @Query("class2") String class2, @Query("class") String classid3, @Query("page") String pagenum);

    /**
     * The parameter customer fills the search key. Passing null omits it, leaving only classid and
     * page in the query.
     */
    @GET(Json + "/goodslist")
    Observable<JsonObject> getMsgInfo(@Query("classid") String classid, @Query("search") String customer, @Query("page") String pagenum);

    @GET(Json + "/threeclass")
    Observable<JsonObject> getthreeclassList(@Query("classid") String class2, @Query("search") String customer, @Query("page") String pagenum);

    @GET(Json + "/manualnew")
    Observable<JsonObject> getmanualnew(@Query("page") String pagenum);

    /**
     * getSView and getCaseSView are identical declarations of getsviewe_two. getSViewold,
     * getCaseSViewold and getSRView all call getsviewe with just an id, so either name issues the
     * same request.
     */
    @GET(Json + "/getsviewe_two")
    Observable<JsonObject> getSView(@Query("id") String id, @Query("uid") String uid, @Query("type") String type);

    @GET(Json + "/getsviewe")
    Observable<JsonObject> getSViewold(@Query("id") String id);

    @GET(Json + "/getsviewe_two")
    Observable<JsonObject> getCaseSView(@Query("id") String id, @Query("uid") String uid, @Query("type") String type);

    @GET(Json + "/getsviewe")
    Observable<JsonObject> getCaseSViewold(@Query("id") String id);

    @GET(Json + "/getsviewj")
    Observable<JsonObject> getConstractView(@Query("id") String id);

    /**
     * The parameter id is sent under the key pid.
     */
    @GET(Json + "/product")
    Observable<JsonObject> getProductSView(@Query("pid") String id);

    @GET(Json + "/getsviewe")
    Observable<JsonObject> getSRView(@Query("id") String id);

    @POST(Json+"/vipTwoClass_new")
    Observable<JsonObject> vipTwoClass(@Query("classid") String class1, @Query("page") String pagenum);

    @POST(Json+"/vipThreeClass")
    Observable<JsonObject> vipThreeClass(@Query("classid") String class2, @Query("search") String customer, @Query("page") String pagenum,@Query("userid") String userid);

    /**
     * A GET whose four values all travel in the URL.
     */
    @GET(Json+"/useradd")
    Observable<JsonObject> addUser(@Query("phone") String phone, @Query("name") String name, @Query("company") String company,@Query("flag") String flag);
    /**
     * Same useradd path as addUser, sending phonep in place of flag. The annotation key, not the
     * Java parameter name, decides what the server receives.
     */
    @GET(Json + "/useradd")
    Observable<JsonObject> testAddUser(@Query("name") String phone, @Query("phone") String name, @Query("company") String company,@Query("phonep") String phonep);
    /**
     * Nine profile fields in one GET. Any argument passed as null is left out of the query.
     */
    @GET(Json + "/useredit")
    Observable<JsonObject> useredit(@Query("userid") String userid,
                                    @Query("name") String name,
                                    @Query("company") String company,
                                    @Query("phonep") String phonep,
                                    @Query("email") String email,
                                    @Query("provinceid") String provinceid,
                                    @Query("cityid") String cityid,
                                    @Query("areaid") String areaid,
                                    @Query("company_url") String company_url);
    @POST(Json + "/products_company_status")
    Observable<JsonObject> products_company_status(@Query("user_id") String user_id);

    @POST(Json + "/products_company_show_info")
    Observable<JsonObject> products_company_show_info(@Query("user_id") String user_id);

    /**
     * Multipart upload where each map key becomes a part name and its RequestBody the part
     * content, so files and text fields are mixed by building the map. Retrofit throws on a null
     * map or a null value in it.
     */
    @Multipart
    @POST(Json + "/products_product_add")
    Observable<JsonObject> products_product_add(@PartMap Map<String, RequestBody> requestBodyMap);

    @GET(Json + "/manualclass")
    Observable<JsonObject> manualclass(@Query("pid") String pid);

    /**
     * Same manualclass path as the GET above, but as a POST keyed classId instead of pid. The
     * server sees a different verb and key.
     */
    @POST(Json + "/manualclass")
    Observable<JsonObject> getClasses(@Query("classId") String classId);

    @GET(Json + "/joinclass")
    Observable<JsonObject> getConstruct_level1(@Query("pid") String pid);

    @GET(Json + "/exampleclass")
    Observable<JsonObject> getExample_level1(@Query("pid") String pid);

    @POST(Json + "/menu")
    Observable<JsonObject> menu();

    @POST(Json + "/workmybusiness")
    Observable<JsonObject> workmybusiness(@Query("user_id") String user_id);

    @POST(Json + "/workproductdetail")
    Observable<JsonObject> workproductdetail(@Query("product_id") String product_id);

    @POST(Json + "/workmybusinessts")
    @Multipart
    Observable<JsonObject> workmybusinessts(@PartMap Map<String,RequestBody> documents);

    @POST(Json + "/two_types")
    Observable<JsonObject> two_types(@Query("type_id") String type_id);

    /**
     * Three keys, is_hall among them, all sent as strings in the query.
     */
    @POST(Json + "/resumestatus")
    Observable<JsonObject> resumestatus(@Query("user_id") String user_id, @Query("is_hall") String is_hall, @Query("id") String id);

    @POST(Json + "/station")
    Observable<JsonObject> station();

    @POST(Json + "/software")
    Observable<JsonObject> software();

    @POST(Json + "/signature")
    Observable<JsonObject> signature();

    @Multipart
    @POST(Json + "/resumeadd")
    Observable<JsonObject> resumeadd1(@Part("user_id") String user_id,
                                      @Part("nickname") String nickname,
                                      @Part("name") String name,
                                      @Part("sex") String sex,
                                      @Part("birthtime") String birthtime,
                                      @Part("worktime") String worktime,
                                      @Part("education") String education,
                                      @Part("is_job") String is_job,
                                      @Part("is_full") String is_full,
                                      @Part("part_time") String part_time,
                                      @Part("station_id") String station_id,
                                      @Part("software_id") String software_id,
                                      @Part("phone") String phone,
                                      @Part("wx") String wx,
                                      @Part("qq") String qq,
                                      @Part("signature") String signature,
                                      @Part("info") String info,
                                      @Part("character") String character,
                                      @Part("language") String language,
                                      @Part("is_evection") String is_evection,
                                      @Part("authcode") String authcode,
                                      @Part("school") String school,
                                      @Part("flaunt") String flaunt,
                                      @Part("provice_id") String provice_id,
                                      @Part("city_id") String city_id,
                                      @Part("area_id") String area_id,
                                      @Part("resume_id") String resume_id,
                                      @PartMap Map<String, RequestBody> imgs,
                                      @Part("type") String type,
                                      @Part("is_discuss") String is_discuss,
                                      @Part("start_price") String start_price,
                                      @Part("end_price") String end_price);

    /**
     * Map form of the same resumeadd path, leaving every part name and content to the caller.
     */
    @Multipart
    @POST(Json + "/resumeadd")
    Observable<JsonObject> resumeadd(@PartMap Map<String,RequestBody> documents);

    /**
     * Two keys, user_id and id, both in the query.
     */
    @POST(Json + "/resumeinfo")
    Observable<JsonObject> resumeinfo(@Query("user_id") String user_id, @Query("id") String id);

    @Multipart
    @POST(Json + "/workinquiry")
    Observable<JsonObject> workinquiry(@PartMap Map<String,RequestBody> documents);

    /**
     * Paged product list. Every page-like parameter in this interface is a String, so the caller
     * formats page numbers, for example "1".
     */
    @POST(Json + "/workproductlist")
    Observable<JsonObject> workproductlist(@Query("ctype") String ctype, @Query("user_id") String user_id, @Query("resume_id") String resume_id, @Query("page") String page,@Query("type") String type);

    @POST(Json + "/workjinsel")
    Observable<JsonObject> workjinsel(@Query("user_id") String user_id);

    /**
     * workjinsub and workjinjs take the same four keys and differ only in path.
     */
    @POST(Json + "/workjinsub")
    Observable<JsonObject> workjinsub(@Query("user_id") String user_id, @Query("status") String status, @Query("people") String people, @Query("jin") String jin);

    @POST(Json + "/workjinjs")
    Observable<JsonObject> workjinjs(@Query("user_id") String user_id, @Query("status") String status, @Query("people") String people, @Query("jin") String jin);

    @POST(Json + "/workxuanyao")
    Observable<JsonObject> workxuanyao(@Query("user_id") String user_id, @Query("page") String page);

    @POST(Json + "/workreward")
    Observable<JsonObject> workreward(@Query("user_id") String user_id, @Query("num") String num);

    @POST(Json + "/xuaninfo")
    Observable<JsonObject> xuaninfo(@Query("user_id") String user_id);
    /**
     * Paged and filtered by type, with all three values as query strings.
     */
    @POST(Json + "/workinquirylist")
    Observable<JsonObject> workinquirylist(@Query("user_id") String user_id, @Query("type") String type, @Query("page") String page);
    @POST(Json + "/workmyuserinfo")
    Observable<JsonObject> workmyuserinfo(@Query("user_id") String user_id, @Query("page") String page);
    @POST(Json + "/workmyfollow")
    Observable<JsonObject> workmyfollow(@Query("user_id") String user_id, @Query("page") String page);
    @POST(Json + "/workrefres")
    Observable<JsonObject> workrefres(@Query("user_id") String user_id);
    @POST(Json + "/workinquirydetail")
    Observable<JsonObject> workinquirydetail(@Query("user_id") String user_id, @Query("id") String id);
    @POST(Json + "/workfollow")
    Observable<JsonObject> workfollow(@Query("user_id") String user_id, @Query("resume_id") String resume_id, @Query("type") String type);
    @POST(Json + "/workmodelsub")
    Observable<JsonObject> workmodelsub(@Query("user_id") String user_id, @Query("product") String product);
    @POST(Json + "/workmodel")
    Observable<JsonObject> workmodel(@Query("user_id") String user_id);
   @POST(Json + "/workmodelts")
    Observable<JsonObject> workmodelts(@Query("user_id") String user_id, @Query("product") String product);
    @POST(Json + "/workzan")
    Observable<JsonObject> workzan(@Query("user_id") String user_id, @Query("resume_id") String resume_id);
    @POST(Json + "/workbusinesstype")
    Observable<JsonObject> workbusinesstype();
    @POST(Json + "/workbusinesstypes")
    Observable<JsonObject> workbusinesstypes(@Query("type_id") String type_id);
    @POST(Json + "/workbusinesstypess")
    Observable<JsonObject> workbusinesstypess(@Query("type_id") String type_id);
    /**
     * Four type levels are sent as type1 to type4, and any level passed as null is omitted.
     */
    @POST(Json + "/worktypere")
    Observable<JsonObject> worktypere(@Query("user_id") String user_id, @Query("type1") String type1, @Query("type2") String type2, @Query("type3") String type3, @Query("type4") String type4);
    @Multipart
    @POST(Json + "/workmybusinesssub")
    Observable<JsonObject> workmybusinesssub(@PartMap Map<String,RequestBody> documents);
    @POST(Json + "/workmybusinesssel")
    Observable<JsonObject> workmybusinesssel(@Query("user_id") String user_id);
    /**
     * The Java parameter id fills the key qy_id.
     */
    @POST(Json + "/workbusinessdetail")
    Observable<JsonObject> workbusinessdetail(@Query("user_id") String user_id, @Query("qy_id") String id);
    @POST(Json + "/workbusinessred")
    Observable<JsonObject> workbusinessred(@Query("user_id") String user_id, @Query("page") String page);
    @POST(Json + "/rewardlist")
    Observable<JsonObject> rewardlist(@Query("user_id") String user_id);
    @POST(Json + "/richman")
    Observable<JsonObject> richman(@Query("user_id") String user_id, @Query("page") String page);
    @POST(Json + "/workproductdetails")
    Observable<JsonObject> workproductdetails(@Query("product_id") String product_id);

    /**
     * myresume and myresumeinfo each take only user_id and differ only in path.
     */
    @POST(Json + "/myresume")
    Observable<JsonObject> myresume(@Query("user_id") String user_id);

    @POST(Json + "/myresumeinfo")
    Observable<JsonObject> myresumeinfo(@Query("user_id") String user_id);

    @POST(Json + "/noticelist")
    Observable<JsonObject> noticelist(@Query("uid") String uid, @Query("page") String page);

    @POST(Json + "/clearnotice")
    Observable<JsonObject> clearnotice(@Query("uid") String uid);

    @POST(Json + "/advice")
    Observable<JsonObject> setAdvice(@Query("uid") String uid, @Query("content") String content);

    @POST(Json + "/talentsindex")
    Observable<JsonObject> talentsindex(@Query("user_id") String user_id);

    /**
     * Talent search with sixteen query keys, each left out when its argument is null. For example,
     * a non-null user_id with agestart "20", ageend "30" and page "1", and every other argument
     * null, yields ?user_id=..&agestart=20&ageend=30&page=1.
     */
    @POST(Json + "/gifted")
    Observable<JsonObject> gifted(@Query("user_id") String user_id,
                                  @Query("agestart") String agestart,
                                  @Query("ageend") String ageend,
                                  @Query("workyearstart") String workyearstart,
                                  @Query("workyearend") String workyearend,
                                  @Query("education") String education,
                                  @Query("station_id") String station_id,
                                  @Query("sex") String sex,
                                  @Query("software_id") String software_id,
                                  @Query("provice_id") String provice_id,
                                  @Query("city_id") String city_id,
                                  @Query("area_id") String area_id,
                                  @Query("is_job") String is_job,
                                  @Query("is_full") String is_full,
                                  @Query("is_point") String is_point,
                                  @Query("page") String page);

    /**
     * give_like and workzan take the same user_id and resume_id pair and differ only in path.
     */
    @POST(Json + "/give_like")
    Observable<JsonObject> give_like(@Query("user_id") String user_id, @Query("resume_id") String resume_id);

    @POST(Json + "/refres")
    Observable<JsonObject> refres(@Query("user_id") String user_id);

    @POST(Json + "/exceedcom")
    Observable<JsonObject> exceedcom(@Query("user_id") String user_id);

    @POST(Json + "/search_type")
    Observable<JsonObject> search_type(@Query("user_id") String user_id, @Query("page") String page, @Query("title") String title);

    @POST(Json + "/mytjcompany")
    Observable<JsonObject> mytjcompany(@Query("user_id") String user_id, @Query("page") String page);

    @POST(Json + "/is_pay")
    Observable<JsonObject> isPay();

    @POST(Json + "/orderlist")
    Observable<JsonObject> orderlist(@Query("user_id") String user_id, @Query("page") String page);

    @POST(Json + "/buy_resume_look")
    Observable<JsonObject> buy_resume_look(@Query("user_id") String user_id, @Query("resume_id") String resume_id);

    /**
     * The phone and new password travel as URL query parameters of a POST, not in the body.
     */
    @POST(Json + "/forgetPwd")
    Observable<JsonObject> forgetPwd(@Query("phone") String phone, @Query("pwd") String pwd);

    @POST(Json + "/buypay")
    Observable<JsonObject> buypay(@Query("user_id") String user_id, @Query("id") String id, @Query("paytype") String paytype, @Query("phone") String phone);
    @POST(Json + "/add_collection")
    Observable<JsonObject> add_collection(@Query("user_id") String user_id, @Query("type") String type, @Query("type_id") String type_id);
    @POST(Json + "/del_collection")
    Observable<JsonObject> del_collection(@Query("user_id") String user_id, @Query("type") String type, @Query("type_id") String type_id);
    @POST(Json + "/del_record")
    Observable<JsonObject> del_record(@Query("user_id") String user_id, @Query("type") String type, @Query("type_id") String type_id);
    /**
     * Paging here uses the key p rather than page, as in record_list and comment_list.
     */
    @POST(Json + "/collection_list")
    Observable<JsonObject> collection_list(@Query("uid") String uid, @Query("type") String type,@Query("p") String page);
    @POST(Json + "/record_list")
    Observable<JsonObject> record_list(@Query("uid") String uid, @Query("type") String type,@Query("p") String page);
    /**
     * Five keys, with uid rather than user_id. dz is passed through as a plain string.
     */
    @POST(Json + "/add_dz")
    Observable<JsonObject> add_dz(@Query("uid") String uid, @Query("type_id") String type_id, @Query("type") String type,@Query("comment_id") String comment_id,@Query("dz")  String dz);
    @POST(Json + "/add_comment")
    Observable<JsonObject> add_comment(@Query("user_id") String user_id, @Query("title") String title,@Query("type_id") String type_id,@Query("type") String type);
    @POST(Json + "/comment_list")
    Observable<JsonObject> comment_list(@Query("uid") String uid,@Query("type") String type,@Query("type_id") String type_id,@Query("p") String page);
    /**
     * add_click and add_vip_click take the same mid and type pair and differ only in path.
     */
    @GET(Json + "/add_click")
    Observable<JsonObject> getclicknum(@Query("mid") String mid,@Query("type") String type);
    @GET(Json + "/add_vip_click")
    Observable<JsonObject> getclicknum2(@Query("mid") String mid, @Query("type") String type);
    @GET(Json+"/remind")
    Observable<JsonObject> getRemind(@Query("uid") String uid);
    /**
     * The parameter uid carries the url key, next to title.
     */
    @POST(Json + "/url_click")
    Observable<JsonObject> url_click(@Query("url") String uid,@Query("title") String title);
    @POST(Json + "/getphone")
    Observable<JsonObject> getPhone();
    /**
     * These keys are camelCase (userId, loginCode, newCode), unlike the user_id of most work
     * endpoints, so each call must match its own endpoint's spelling exactly.
     */
    @POST(Json + "/editPwd")
    Observable<JsonObject> editPwd(@Query("userId") String userId, @Query("loginCode") String loginCode,@Query("newCode") String newCode);
    @POST(Json + "/flaunt")
    Observable<JsonObject> flaunt(@Query("user_id") String user_id,@Query("page") String page);
    @POST(Json + "/edit_class")
    Observable<JsonObject> edit_class(@Query("class_id") String class_id,@Query("uid") String uid);
    @POST(Json + "/info")
    Observable<JsonObject> getInfo();
    @POST(Json + "/needNum")
    Observable<JsonObject> needNum(@Query("user_id") String user_id,@Query("state") String state);
    @POST(Json + "/userbuyorder")
    Observable<JsonObject> userbuyorder(@Query("user_id") String user_id,@Query("page") String page);
    @POST(Json + "/buyuser")
    Observable<JsonObject> buyuser(@Query("user_id") String user_id,@Query("resume_id") String resume_id,@Query("page") String page);
    @POST(Json + "/favorite")
    Observable<JsonObject> favorite(@Query("user_id") String user_id,@Query("resume_id") String resume_id);
    @POST(Json + "/groom")
    Observable<JsonObject> groom(@Query("uid") String user_id,@Query("phone") String resume_id);
    @POST(Json + "/three_types")
    Observable<JsonObject> three_types(@Query("type_id") String type_id);
    @POST(Json + "/four_types")
    Observable<JsonObject> four_types(@Query("type_id") String type_id);
    @POST(Json + "/isread")
    Observable<JsonObject> isread(@Query("uid") String uid);
    @POST(Json + "/refresh")
    Observable<JsonObject> refresh(@Query("uid") String uid);
    @POST(Json + "/index_class")
    Observable<JsonObject> index_class(@Query("uid") String uid);
    @POST(Json + "/index_t")
    Observable<JsonObject> index_t(@Query("uid") String uid);
    @POST(Json + "/peoplecount")
    Observable<JsonObject> peoplecount(@Query("uid") String uid);
    @POST(Json + "/zhengce")
    Observable<JsonObject> zhengce();
    @POST(Json + "/vipNew")
    Observable<JsonObject> vipNew(@Query("page") String page);
    @POST(Json + "/vipClass")
    Observable<JsonObject> vipClass(@Query("userId") String userid);
    /**
     * The userInfo overloads mirror login. The four-argument form below adds deviceid, and both
     * post to userInfo.
     */
    @POST(Json + "/userInfo")
    Observable<JsonObject> userInfo(@Query("userId") String userId,@Query("flag") String flag,@Query("type") String type);
    @POST(Json + "/userInfo")
    Observable<JsonObject> userInfo(@Query("userId") String userId,@Query("deviceid") String deviceid,@Query("flag") String flag,@Query("type") String type);
    /**
     * The int classId is written as its decimal text, so vipOneClass(5) and getOneClasses("5")
     * send the same ?classId=5.
     */
    @POST(Json + "/vipOneClass")
    Observable<JsonObject> vipOneClass(@Query("classId") int classId);
    @POST(Json + "/vipOneClass")
    Observable<JsonObject> getOneClasses(@Query("classId") String classId);
    @POST(Json + "/workbusiness")
    Observable<JsonObject> workbusiness(@Query("user_id") String user_id, @Query("page")String page, @Query("title")String title, @Query("type_id")String type_id, @Query("types")String types);
    /**
     * todayworkbusiness1 adds pro_id to the same path; todayworkbusiness below sends only user_id,
     * page and type.
     */
    @POST(Json + "/todayworkbusiness")
    Observable<JsonObject> todayworkbusiness1(@Query("user_id") String user_id, @Query("page")String page, @Query("type")String type, @Query("pro_id")String pro_id);
    @POST(Json + "/todayworkbusiness")
    Observable<JsonObject> todayworkbusiness(@Query("user_id") String user_id, @Query("page")String page, @Query("type")String type);

    /**
     * getphoneCode sends only phone, while getCode on its own path adds type.
     */
    @POST(Json + "/getphoneCode")
    Observable<JsonObject> getphoneCode(@Query("phone") String phone);
    @POST(Json + "/getCode")
    Observable<JsonObject> getCode(@Query("phone") String phone,@Query("type") String type);
    @POST(Json + "/register")
    Observable<JsonObject> register(@Query("phone") String phone,
                                    @Query("pwd") String pwd,
                                    @Query("name") String name,
                                    @Query("company") String company,
                                    @Query("phonep") String phonep,
                                    @Query("flag") String flag);
    /**
     * This register overload uses the same path with deviceid first in the parameter list. As with
     * every overload here, key names rather than positions identify each value.
     */
    @POST(Json + "/register")
    Observable<JsonObject> register(
            @Query("deviceid") String deviceid,
            @Query("phone") String phone,
            @Query("pwd") String pwd,
            @Query("name") String name,
            @Query("company") String company,
            @Query("phonep") String phonep,
            @Query("flag") String flag);
        @POST(Json + "/openapp")
    Observable<JsonObject> setApp(@Query("uid") String uid);

    @POST(Json + "/infos")
    Observable<JsonObject> infos();

    /**
     * All four values, price included, go out as query strings.
     */
    @POST(Json + "/buyVIP")
    Observable<JsonObject> buyVIP(@Query("userId") String userId, @Query("classId") String classId,@Query("payStyle") String payStyle,@Query("price") String price);
    @POST(Json + "/addreward")
    Observable<JsonObject> addreward(@Query("user_id") String userId,@Query("num") String num);
    @POST(Json + "/workindex")
    Observable<JsonObject> workindex(@Query("user_id") String userId);

    @POST(Json + "/favoritelist")
    Observable<JsonObject> favoritelist(@Query("user_id") String userId,@Query("page") String page);


    @POST("goods/getGoodsList/appCode/yhdfa.html")
    Observable<JsonObject> getI(
            @Body RequestBody requestBody
    );
    /**
     * The reply is decoded by the converter into a TokenBean rather than a raw JsonObject.
     */
    @POST("Agreement/getToken/appCode/yhdfa.html")
    Observable<TokenBean> getToken(
            @Body RequestBody requestBody
    );

    /**
     * GET on the path getToken uses, minus its trailing segments. The argument goodsclasss goes
     * out under the key goodsclass1.
     */
    @GET("Agreement/getToken")
    Observable<TokenBean> get(
            @Query("goodsclass1") String goodsclasss
    );

    /**
     * The path has no Json segment. The argument prevCode fills strMachineCode, and versionCode
     * fills sPhone.
     */
    @GET("GetPasswordCodeBystrPassword")
    Observable<JsonObject>scanRequest(
            @Query("strMachineCode") String prevCode,
            @Query("sPhone") String versionCode
    );
    /**
     * getTopClasses sends an int style as its decimal text, and getTopClass below sends a String;
     * both post to topClass.
     */
    @POST(Json + "/topClass")
    Observable<JsonObject> getTopClasses(@Query("style") int style);
    @POST(Json + "/topClass")
    Observable<JsonObject> getTopClass(@Query("style") String style);
}
