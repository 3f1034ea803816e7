/*
 * Reads and writes small app settings. The city comes from a named preferences store through
 * PreferencesUtils; the login key and the family-mode flag live in the default SharedPreferences
 * of the application context. Family mode is on only when a current user exists, that user reports
 * isFam, and the stored flag is "1". setModelIsFam stores "1" and setModelIsUser stores "2".
 * Writes use commit, which writes synchronously.
 */
package com.example.a.petbnb.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.a.petbnb.base.PetbnbApplication;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.util.PreferencesUtils;

public class SettingsUtil {
  private static final String PREF_LOGIN_KEY="PREF_LOGIN_KEY";
  private static final String PREF_IS_FAM="PREF_IS_FAM";
	public static String getCityStr(Context context) {
		return PreferencesUtils.getPreference(context, "preferences_name", "city", "");
	}
  /**
   * Returns "" when no key has been saved.
   */
  public  static String getLoginKey(){
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PetbnbApplication.getContext());
    return sharedPreferences.getString(PREF_LOGIN_KEY,"");
  }

  /**
   * A null key is ignored, so the previously stored key stays in place.
   */
  public  static void setLoginKey(String key){
   if (key!=null) {
     SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PetbnbApplication.getContext());
     sharedPreferences.edit().putString(PREF_LOGIN_KEY, key).commit();
   }
  }

  /**
   * With no current user, or no flag stored (read as ""), the result is false.
   */
  public  static boolean getIsFamModel(){
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PetbnbApplication.getContext());
    UserEntity userEntity = UserUtil.getUserEntity();
    boolean isFamModel=false;
    if (userEntity!=null) {
        isFamModel=userEntity.isFam()&&sharedPreferences.getString(PREF_IS_FAM,"").equals("1");
    }
    return isFamModel;

  }

  public  static void setModelIsFam(){
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PetbnbApplication.getContext());
    sharedPreferences.edit().putString(PREF_IS_FAM, "1").commit();
  }

  public  static void setModelIsUser(){
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PetbnbApplication.getContext());

   sharedPreferences.edit().putString(PREF_IS_FAM, "2").commit();
  }

}
