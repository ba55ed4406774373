/*
 * Runs a two-step face check on top of the SDK's liveness screen. Once the SDK initializes it
 * starts verification, and a successful liveness capture stores its package bytes, checks the
 * ParamBean, then POSTs a signed identity request to url1 on a worker thread. The handler, running
 * on the UI thread, reads faceCode and databaseImageContent from that reply and calls getResult,
 * which POSTs the liveness package and that reference image to url2. getResult needs the fields
 * filled from the first reply, so the two requests run in that order, and each outcome ends with
 * setResult and finish.
 */
package com.cytalin.liveness.sample;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.cytalin.face.livenessdetectionviewsdk.LivenessDetectionMainActivity;
import com.cytalin.face.livenessdetectorsdk.liveness.datatype.DetectionResult;
import com.cytalin.liveness.sample.utils.HttpUtils;
import com.cytalin.liveness.sample.utils.ParamBean;
import com.cytalin.liveness.sample.utils.SignUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.cytalin.liveness.sample.utils.Appc.ID_VERIFICATION_ERROR;
import static com.cytalin.liveness.sample.utils.Appc.IMAGE_CONTRAST_ERROR;
import static com.cytalin.liveness.sample.utils.Appc.NET_ERROR;
import static com.cytalin.liveness.sample.utils.Appc.OUT_LIMIT;
import static com.cytalin.liveness.sample.utils.Appc.REQUEST_FAIL;
import static com.cytalin.liveness.sample.utils.Appc.REQUEST_FAIL_ID_CARD;
import static com.cytalin.liveness.sample.utils.Appc.REQUEST_SUCCESS;
import static com.cytalin.liveness.sample.utils.Appc.REQUEST_SUCCESS_ID_CARD;



public class SampleLivenessPartnerActivity extends LivenessDetectionMainActivity {
  private ProgressDialog mProgressDialog;
  /**
   * Filled in onLivenessSuccess and sent by getResult as Base64 text under query_image_package.
   */
  private byte[] mPackageByteArray;
  private ParamBean bean;
  /**
   * Set from the url1 reply's databaseImageContent and sent back unchanged to url2 as
   * database_image_content.
   */
  private String originImageContent;
  private String faceCode;
  /**
   * Resolved once when the class loads: external storage root plus encryptionpic.txt, the same
   * path Appc.deleteEncryptedPic removes.
   */
  private static String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "encryptionpic.txt";
  private String pic;
  public static final String TAG = SampleLivenessPartnerActivity.class.getSimpleName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ChooseWay.ActivityCheck puts the bean under this key; every later step reads bean without a
    // null check.
    bean = (ParamBean) getIntent().getSerializableExtra("paramBean");
  }


  @Override
  public void onInitializeSucc() {
    super.onInitializeSucc();
    // Verification starts only after the SDK reports a successful initialization; on failure only
    // a toast is shown.
    super.startVerification();
  }

  @Override
  public void onInitializeFail(Throwable throwable) {
    super.onInitializeFail(throwable);
    Toast.makeText(this, "无法初始化活体检测", Toast.LENGTH_LONG).show();
  }


  @Override
  protected void onPause() {
    super.onPause();
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
      mProgressDialog = null;
    }
  }

  @Override
  public void onLivenessSuccess(DetectionResult livenessResult) {
    super.onLivenessSuccess(livenessResult);
    this.mPackageByteArray = livenessResult.packageByteArray;
    // If url1 or url2 is empty, checkContent shows a toast and returns false, so no request is
    // sent and the activity stays open.
    if (checkContent(this.bean)) {
      idcard();
    }
  }

  @Override
  public void onLivenessFail(int errorCode, DetectionResult livenessResult) {
    super.onLivenessFail(errorCode, livenessResult);
    Toast.makeText(this, "活体检测失败", Toast.LENGTH_LONG).show();
  }

  private void idcard() {
    // The dialog shown here stays up through the first request; getResult's showDialog replaces
    // it.
    HttpUtils.showDialog(this);
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          String json = null;
          String sign = null;
          Map<String, String> map = new HashMap<>();
          map.put("source", bean.getSource());
          // A non-empty customerNo identifies the user on its own; otherwise citizenId and name
          // are sent in its place.
          if (TextUtils.isEmpty(bean.getCustomerNo())) {
            map.put("citizenId", bean.getCitizenId());
            map.put("name", bean.getName());
          } else {
            map.put("customerNo", bean.getCustomerNo());
          }
          map.put("loginKey", bean.getLoginKey());
          map.put("appCode", bean.getAppCode());
          // The signature is computed over the map before the sign entry is added, so sign does
          // not cover itself.
          sign = SignUtil.getSign(map);
          map.put("sign", sign);
          json = HttpUtils.getJsonString(map, bean.getUrl1());
          // Only the reply length is logged, or 0 when the reply is null.
          Log.e("face", "身份证请求下来的数据＝＝＝＝＝" + (json == null ? 0 : json.length()));
          // doPost2 returns null on any non-200 status, and convertStreamToString maps that to
          // null, so an HTTP error lands in the else branch with ID_VERIFICATION_ERROR.
          if (!TextUtils.isEmpty(json)) {
            sendMsgToHandler(handler, REQUEST_SUCCESS_ID_CARD, json);
          } else {
            Intent intent = getIntent();
            intent.putExtra("errorCode", ID_VERIFICATION_ERROR);
            setResult(RESULT_CANCELED, intent);
            finish();
          }
        } catch (Exception e) {
          e.printStackTrace();
          Log.e("face", "=====Exception=====" + e);
          // Any thrown exception, including timeouts, is posted as REQUEST_FAIL_ID_CARD, which the
          // handler reports as NET_ERROR.
          sendMsgToHandler(handler, REQUEST_FAIL_ID_CARD, e);
        }
      }
    }).start();
  }


  private void getResult() {
    HttpUtils.showDialog(this);
    final Map<String, String> map = new HashMap<>();
    // NO_WRAP keeps the encoded package on one line with no line terminators.
    map.put("query_image_package", Base64.encodeToString(mPackageByteArray, Base64.NO_WRAP));
    map.put("database_image_content", originImageContent);
    map.put("query_image_type", "301");
    map.put("database_image_type", "101");
    map.put("true_negative_rate", "99.9");
    map.put("query_image_detection_mode", "1");
    map.put("max_faces_allowed", "1");
    map.put("faceCode", faceCode);
    map.put("source", bean.getSource());
    map.put("loginKey", bean.getLoginKey());
    map.put("timeMark", bean.getTimeMark());
    map.put("appCode", bean.getAppCode());
    String sign = null;
    // If signing throws, the map is posted without a sign entry.
    try {
      sign = SignUtil.getSign(map);
      map.put("sign", sign);
    } catch (Exception e) {
    }
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Log.e("face", "========url====" + bean.getUrl2());
          // A non-200 reply yields null here and leads to IMAGE_CONTRAST_ERROR in the else branch
          // below.
          String json = HttpUtils.convertStreamToString(HttpUtils.doPost2(map, bean.getUrl2()));
          Log.e("face", "===============" + json);
          if (!TextUtils.isEmpty(json)) {
            sendMsgToHandler(handler, REQUEST_SUCCESS, json);
          } else {
            Intent intent = getIntent();
            intent.putExtra("errorCode", IMAGE_CONTRAST_ERROR);
            setResult(RESULT_CANCELED, intent);
            finish();
          }
          Log.e("face", String.valueOf(json));
        } catch (Exception e) {
          Log.e("face", "===============" + e.getMessage());
          sendMsgToHandler(handler, REQUEST_FAIL, e);
        }
      }
    }).start();
  }

  /**
   * Created on the UI thread, so handleMessage runs there even though the results come from worker
   * threads.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The launch intent is reused as the result intent, so the result carries the original
      // extras plus errorCode and, for limit errors, errorMsg.
      Intent intent = getIntent();
      switch (msg.what) {

        case REQUEST_SUCCESS_ID_CARD:
          try {
            JSONObject object = new JSONObject((String) msg.obj);
            // getString throws when a key is missing, so a reply without msg goes to the catch
            // even when code is 0000.
            String code = object.getString("code");
            String reason = object.getString("msg");
            // Only the code 0000 counts as success. For example, a reply of code 0000 with
            // data.faceCode and data.databaseImageContent fills both fields and starts the url2
            // request.
            if ("0000".equals(code)) {
              JSONObject data = object.getJSONObject("data");
              faceCode = data.getString("faceCode");
              originImageContent = data.getString("databaseImageContent");
              getResult();
            } else {
              // A reason containing 认证次数 maps to OUT_LIMIT, and that server text is passed on as
              // errorMsg.
              if (!TextUtils.isEmpty(reason) && reason.contains("认证次数")) {
                intent.putExtra("errorCode", OUT_LIMIT);
                intent.putExtra("errorMsg", reason);
              } else {
                intent.putExtra("errorCode", ID_VERIFICATION_ERROR);
              }
              setResult(RESULT_CANCELED, intent);
              finish();
            }
          } catch (JSONException e) {
            // A parse error only shows a toast: no result is set and the activity stays open.
            Toast.makeText(SampleLivenessPartnerActivity.this, "数据解析异常", Toast.LENGTH_LONG).show();
          }
          break;
        case REQUEST_SUCCESS:
          // The dialog is closed here but not in the first case, because that case goes straight
          // on to the second request.
          HttpUtils.closeDialog();

          try {
            JSONObject object = new JSONObject((String) msg.obj);
            String code = object.getString("code");
            String reason = object.getString("msg");
            if ("0000".equals(code)) {
              setResult(RESULT_OK);
              finish();
            } else {
              if (!TextUtils.isEmpty(reason) && reason.contains("认证次数")) {
                intent.putExtra("errorCode", OUT_LIMIT);
                intent.putExtra("errorMsg", reason);
              } else {
                intent.putExtra("errorCode", IMAGE_CONTRAST_ERROR);
              }
              setResult(RESULT_CANCELED, intent);
              finish();
            }
          } catch (JSONException e) {
            Toast.makeText(SampleLivenessPartnerActivity.this, "数据解析异常", Toast.LENGTH_LONG).show();
          }
          break;
        // Failures from both requests map to the same NET_ERROR code.
        case REQUEST_FAIL:
          intent.putExtra("errorCode", NET_ERROR);
          setResult(RESULT_CANCELED, intent);
          finish();
          break;
        case REQUEST_FAIL_ID_CARD:
          intent.putExtra("errorCode", NET_ERROR);
          setResult(RESULT_CANCELED, intent);
          finish();
          break;
        default:
          break;
      }
    }
  };

  /**
   * Reads the handler argument at call time, so once onDestroy has set the field to null, late
   * worker results are dropped.
   */
  public static void sendMsgToHandler(Handler handler, int what, Object obj) {
    if (handler != null) {
      Message msg = new Message();
      msg.what = what;
      msg.obj = obj;
      handler.sendMessage(msg);
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    HttpUtils.closeDialog();
    // After this, sendMsgToHandler sees null and discards any reply still in flight.
    this.handler = null;
  }


  /**
   * Creates missing parent directories, then overwrites the file with the string's bytes in the
   * platform default charset; any error is only printed.
   */
  public static void savefile(String binaryData) {
    try {
      File file = new File(filePath);

      if (!file.exists()) {
        File parentDir = new File(file.getParent());
        parentDir.mkdirs();
        file.createNewFile();
      }
      try (FileOutputStream outputStream = new FileOutputStream(file)) {
        outputStream.write(binaryData.getBytes());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Returns only the first line, decoded as GBK, or null when the path is not a file or reading
   * fails.
   */
  public static String readTxtFile(String filename) {
    String read = null;
    File file = new File(filename);
    try {
      if (file.isFile() && file.exists()) {
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "GBK"))) {
          read = br.readLine();
        }
      } else {
        Log.e("face", "找不到指定的文件");
      }
    } catch (Exception e) {
      Log.e("face", "读取文件内容出错");

    }
    return read;
  }

  /**
   * The field branches are exclusive, so at most one empty field is set to "". False comes back
   * when url1 or url2 is empty.
   */
  private boolean checkContent(ParamBean paramBean) {
    boolean returnflag = true;
    if (TextUtils.isEmpty(paramBean.getCustomerNo())) {
      paramBean.setCustomerNo("");
    } else if (TextUtils.isEmpty(paramBean.getCitizenId())) {
      paramBean.setCitizenId("");
    } else if (TextUtils.isEmpty(paramBean.getLoginKey())) {
      paramBean.setLoginKey("");
    } else if (TextUtils.isEmpty(paramBean.getName())) {
      paramBean.setName("");
    } else if (TextUtils.isEmpty(paramBean.getSign())) {
      paramBean.setSign("");
    } else if (TextUtils.isEmpty(paramBean.getSource())) {
      paramBean.setSource("");
    }
    if (TextUtils.isEmpty(paramBean.getUrl1())) {
      Toast.makeText(this, "url1 is null", Toast.LENGTH_SHORT).show();
      returnflag = false;
    } else if (TextUtils.isEmpty(paramBean.getUrl2())) {
      Toast.makeText(this, "url2 is null", Toast.LENGTH_SHORT).show();
      returnflag = false;
    }
    return returnflag;

  }
}
