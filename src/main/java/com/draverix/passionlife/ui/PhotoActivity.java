/*
 * Uploads a chosen photo. Tapping btn_03 sends the inherited imgString and the stored user id
 * through the ServiceProcess singleton, or shows a toast when no photo has been chosen.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.draverix.passionlife.R;
import com.draverix.passionlife.logic.ServiceProcess;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.PropertiesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoActivity extends ProjBaseActivity
{
    private String TAG = PhotoActivity.class.getCanonicalName();
    private ServiceProcess processEngine;
    Button button3 = null;





    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_upload);

        readPublicWidget();

        button3 = (Button) findViewById(R.id.btn_03);
        // Sets up processEngine before the click listener exists, since the listener relies on it.
        initProcessEngine();
        button3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only null is treated as no photo, so an empty string would still be sent.
                if(imgString == null){
                    Toast.makeText(PhotoActivity.this,"请选择照片",Toast.LENGTH_SHORT).show();
                }
                else {
                    processEngine.imgUploadRequest(obj2Json());
                }

            }
        });
    }

    private void initProcessEngine(){
        processEngine = ServiceProcess.getInstance();
    }
    /**
     * Builds the imgUpload request from the user id and image data. If put throws, the fields
     * added so far are still returned.
     */
    public String obj2Json()
    {
        JSONObject jsonInfo = new JSONObject();
        try
        {
            jsonInfo.put("method", "imgUpload");
            jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
            jsonInfo.put("img_info", imgString);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        String info = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + info);

        return info;
    }

}
