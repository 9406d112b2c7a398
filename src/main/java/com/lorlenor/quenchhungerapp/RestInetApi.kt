/*
 * Declares the server calls the app makes through Retrofit. Each method names a path relative to
 * the base URL and sends its arguments as named parameters. It returns a Call typed by the model
 * class that the reply body is converted into. All but one method are form-encoded POSTs, and
 * every parameter is a String, so callers turn numbers, coordinates and ratings into text first.
 * No request goes out until the Call is executed or enqueued, and one Call object can run only
 * once unless it is cloned.
 */
package com.lorlenor.quenchhungerapp

import com.example.rst.quenchhungeradmin.model.curentlocation
import com.lorlenor.quenchhungerapp.model.cartmore
import com.lorlenor.quenchhungerapp.model.category_class
import com.lorlenor.quenchhungerapp.model.feedbackentry
import com.lorlenor.quenchhungerapp.model.feedbackselect
import com.lorlenor.quenchhungerapp.model.forgotpwd
import com.lorlenor.quenchhungerapp.model.getFavRest
import com.lorlenor.quenchhungerapp.model.getcitydata
import com.lorlenor.quenchhungerapp.model.geteventhistory
import com.lorlenor.quenchhungerapp.model.getevents
import com.lorlenor.quenchhungerapp.model.gethistory1
import com.lorlenor.quenchhungerapp.model.getofferAdmin
import com.lorlenor.quenchhungerapp.model.getstatedata
import com.lorlenor.quenchhungerapp.model.loginmodel
import com.lorlenor.quenchhungerapp.model.numberupdate
import com.lorlenor.quenchhungerapp.model.ordermodel
import com.lorlenor.quenchhungerapp.model.pendingOrder
import com.lorlenor.quenchhungerapp.model.profileupdate
import com.lorlenor.quenchhungerapp.model.promocode
import com.lorlenor.quenchhungerapp.model.puteventdetail
import com.lorlenor.quenchhungerapp.model.refer
import com.lorlenor.quenchhungerapp.model.referalcount
import com.lorlenor.quenchhungerapp.model.registration_model
import com.lorlenor.quenchhungerapp.model.resProduct_model
import com.lorlenor.quenchhungerapp.model.restaurant_model
import com.lorlenor.quenchhungerapp.model.searchRes
import com.lorlenor.quenchhungerapp.model.signup
import com.lorlenor.quenchhungerapp.model.verifycustaddress
import com.lorlenor.quenchhungerapp.model.versioncontrol

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit creates the implementation of this interface at runtime. It checks each method's
 * annotations the first time the method is used, so a bad combination fails when called, not when
 * compiled.
 */
interface RestInetApi
{
    // The twelve String parameters are matched by position, so passing Latitude and Longitude in
    // the wrong order still compiles but sends swapped values. Retrofit URL-encodes each value, so
    // an address containing & or = stays in a single field.
    @FormUrlEncoded
    @POST("get_insert_client_details")
    fun registration(@Field("cust_name") cust_name:String,
                     @Field("cust_address") cust_address:String,
                     @Field("Cust_Mobile") Cust_Mobile:String,
                     @Field("Cust_email") Cust_email:String,
                     @Field("Latitude") Latitude:String,
                     @Field("Longitude") Longitude:String,
                     @Field("Login_Mode")Login_Mode:String,
                     @Field("image")image:String,
                     @Field("platform")platform:String,
                     @Field("Device_id")deviceid:String,
                     @Field("token_id")token_id:String,
                     @Field("Social_media_id")socialMediaId:String):Call<registration_model>

    @FormUrlEncoded
    @POST("Get_Forget_Password")
    fun forgotpwd(@Field("Cust_email")Cust_email:String):Call<forgotpwd>

    // The password travels in the form body rather than the URL, alongside the device and token
    // identifiers.
    @FormUrlEncoded
    @POST("Put_login__Validation_New")
    fun login(@Field("Cust_Mobile")Cust_Mobile:String,
              @Field("Password")password:String,
              @Field("platform")platform:String,
              @Field("Device_id")deviceid:String,
              @Field("token_id")token_id:String):Call<loginmodel>

    @FormUrlEncoded
    @POST("Update_Client_Profile")
    fun updateprofile(@Field("cust_name")cust_name:String,
                      @Field("cust_address")cust_address:String,
                      @Field("Cust_Mobile")Cust_Mobile:String,
                      @Field("Cust_email")Cust_email:String,
                      @Field("cust_code")cust_code:String):Call<profileupdate>

    @FormUrlEncoded
    @POST("get_state_new")
    fun get_state_new(@Field("id")id:String):Call<getstatedata>

    // The server receives the key state_id; the Kotlin parameter name stateid never appears on the
    // wire.
    @FormUrlEncoded
    @POST("get_State_city")
    fun get_State_city(@Field("state_id")stateid:String):Call<getcitydata>



    // This call takes ten String parameters in a different order from registration, so arguments
    // must follow this signature rather than the other one.
    @FormUrlEncoded
    @POST("get_Sing_up_NEW1")
    fun signup(@Field("Cust_name")cust_name:String,
               @Field("Cust_Mobile")Cust_Mobile:String,
               @Field("Cust_email") Cust_email:String,
               @Field("password")password:String,
               @Field("Latitude") latitude:String,
               @Field("Longitude") longitude:String,
               @Field("Address")Address:String,
               @Field("platform")platform:String,
               @Field("Device_id")deviceid:String,
               @Field("token_id")token_id:String):Call<signup>


    @FormUrlEncoded
    @POST("putQuenchEventDetail")
    fun putQuenchEventDetail(
        @Field("custId")custId:String,
        @Field("customerName")customerName:String,
        @Field("cutomerMobile")cutomerMobile:String,
        @Field("customerEmail") customerEmail:String,
        @Field("eventAddress")eventAddress:String,
        @Field("eventDate") eventDate:String,
        @Field("eventId")eventId:String,
        @Field("expectedGuest")expectedGuest:String,
        @Field("budget")budget:String,
        @Field("deliciousFood")deliciousFood:String,
        @Field("waterDrink")waterDrink:String,
        @Field("others")others:String,
        @Field("stateId")stateId:String,
        @Field("cityId")cityId:String):Call<puteventdetail>


    @FormUrlEncoded
    @POST("PUT_FEEDBACK_NEW")
    fun feedbackentry(@Field("order_id")order_id:String,
                      @Field("res_id") res_id:String,
                      @Field("delivery_id") delivery_id:String,
                      @Field("rating_delivery") rating_delivery:String,
                      @Field("rating_res") rating_res:String):Call<feedbackentry>
    // Sends only the order id and returns the feedback already stored for that order.
    @FormUrlEncoded
    @POST("get_feedback_Details_del_res")
    fun feedbackselect(@Field("order_id") order_id:String):Call<feedbackselect>

    // The only GET here. Its values go into the URL query string as
    // ?customerId=…&customerEmail=…&customerMobile=…, and it cannot carry @FormUrlEncoded because
    // Retrofit rejects form encoding on methods without a body.
    @GET("updateCustomerDetail")
    fun updateCustomerDetail(@Query("customerId") customerId:String,
                             @Query("customerEmail") customerEmail:String,
                             @Query("customerMobile" ) customerMobile:String): Call<numberupdate>


    // The argument is named o_id in Kotlin but is sent under the key cust_id.
    @FormUrlEncoded
    @POST("Get_OFFER_ADMIN_NEW")
    fun getofferadmin(@Field("cust_id") o_id:String): Call<getofferAdmin>

    // Coordinates are sent exactly as the caller formats them, so "12.9716" and "12.971600" reach
    // the server as different text.
    @FormUrlEncoded
    @POST("get_restaurant_detail")
    fun restaurant(@Field("latitude")latitude:String,
                   @Field("longitude")longitude:String):Call<restaurant_model>

    @FormUrlEncoded
    @POST("get_Restaurant_Product")
    fun resproduct(@Field("res_id") restaurant_name:String):Call<resProduct_model>

    // An empty search_name is still sent, as the key with an empty value.
    @FormUrlEncoded
    @POST("get_Search")
    fun get_Search(@Field("search_name") search_name:String,
                   @Field("latitude")latitude:String,
                   @Field("longitude")longitude:String):Call<searchRes>

    @FormUrlEncoded
    @POST("get_AddMore_Product")
    fun getaddmore(@Field("res_id")res_id:String):Call<cartmore>

    // Posts a single id field and expects a category_class reply.
    @FormUrlEncoded
    @POST("get_Category")
    fun category(@Field("id")id:String):Call<category_class>

    // The wire key is cutsId and the Kotlin parameter is res_id; only the key reaches the server.
    @FormUrlEncoded
    @POST("get_offer_New")
    fun get_offer(@Field("cutsId")res_id:String):Call<promocode>

    // The value passed as stateid is sent under the key eid.
    @FormUrlEncoded
    @POST("getEventtype")
    fun  get_event_list(@Field("eid")stateid:String):Call<getevents>

    // The value passed as stateid is sent under the key custId.
    @FormUrlEncoded
    @POST("getCustomerEventHistory")
    fun  getCustomerEventHistory(@Field("custId")stateid:String):Call<geteventhistory>



    // The path ends in _New but the Kotlin method name does not, so callers use the method name
    // while the server sees the path.
    @FormUrlEncoded
    @POST("Get_Delivery_Receipt_WithOtp_New")
    fun Get_Delivery_Receipt_WithOtp(@Field("cust_id") cust_id:String):Call<gethistory1>

    // Sends the customer id, the code entered and the device id together in one form body.
    @FormUrlEncoded
    @POST("Put_Order_Referal_Code")
    fun refer(@Field("cust_id") cust_id:String,
              @Field("Referal_Code") Referal_Code:String,
              @Field("deviceId") deviceId:String):Call<refer>

    // Returns a referalcount reply for the given customer id.
    @FormUrlEncoded
    @POST("Get_Order_Referal_Code")
    fun refercount(@Field("cust_id") cust_id:String):Call<referalcount>


    // The reply is a curentlocation, whose Admin_Login_API list holds latitude, longitude and
    // responce_code strings for the delivery person.
    @FormUrlEncoded
    @POST("Get_Delivery_Boy_Current_location")
    fun Get_Delivery_Boy_Current_location
            (@Field("delivery_boy_id")delboyid:String):Call<curentlocation>

    // The form key is custiId, spelled as written here, and it differs from the parameter name
    // cust_id.
    @FormUrlEncoded
    @POST("getRecentPendingOrderFromCustomer")
    fun  getRecentPendingOrderFromCustomer(@Field("custiId")cust_id:String):Call<pendingOrder>

    // These coordinate keys are upper case, LATITUDE and LONGITUDE, unlike the lower-case keys in
    // restaurant and get_Search; form keys are sent exactly as given.
    @FormUrlEncoded
    @POST("getCustomerFavoritRestaurant")
    fun  getCustomerFavoritRestaurant(@Field("custId")custId:String,
                         @Field("LATITUDE")latitude:String,
                         @Field("LONGITUDE")longitude:String):Call<getFavRest>

    @FormUrlEncoded
    @POST("Get_App_Version")
    fun versioncontrol(@Field("vid")vid:String):Call<versioncontrol>

    // All eleven amount and identifier values are passed through as text with no arithmetic here.
    // TotalBill, Discount, DeliveryCharges and recd_amt reach the server exactly as the caller
    // formatted them, and swapping two of them still compiles.
    @FormUrlEncoded
    @POST("Get_Order_Details_View_new")
    fun Get_Order_Details_View
            (   @Field("cust_id") cust_id:String,
                @Field("restaurant_id") restaurant_id:String,
                @Field("var1") var1:String,
                @Field("DeliveryCharges") DeliveryCharges:String,
                @Field("Remark") Remark:String,
                @Field("SessionId") SessionId:String,
                @Field("PromoCode") PromoCode:String,
                @Field("TotalBill") TotalBill:String,
                @Field("Discount") Discount:String,
                @Field("recd_amt") recd_amt:String,
                @Field("payMode") payMode:String):Call<ordermodel>

    // The latitude key is custometLatitude, sent as written, next to customerLongitude.
    @FormUrlEncoded
    @POST("getVerifyCustomerAddress")
    fun getVerifyCustomerAddress(
                @Field("customerId") customerId:String,
                @Field("customerAddress") customerAddress:String,
                @Field("restaurantId") restaurantId:String,
                @Field("custometLatitude") custometLatitude:String,
                @Field("customerLongitude") customerLongitude:String):Call<verifycustaddress>


}
