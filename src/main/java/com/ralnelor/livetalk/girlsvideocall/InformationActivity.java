/*
 * Everything happens in one click listener set up in onCreate. It reads the field, stops on a
 * blank entry, passes the name to Constant and then starts VideoCallMainActivity. This screen is
 * not finished, so it stays on the back stack.
 */
package com.ralnelor.livetalk.girlsvideocall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks for the user's name, stores it and opens the main screen. An empty name is refused.
 */
public class InformationActivity extends AppCompatActivity {

    EditText edtName;
    Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        edtName = findViewById(R.id.edtName);
        btnStart = findViewById(R.id.btnStart);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming comes before the empty check, so a name of only spaces counts as empty:
                // "   " becomes "" and is refused with the enter_name toast.
                String name = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(InformationActivity.this, R.string.enter_name, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name is stored before the next screen is started. A refused name has already
                // returned above, so nothing is stored for it.
                Constant.updateNameAndGender(InformationActivity.this, name);
                Intent i = new Intent(InformationActivity.this, VideoCallMainActivity.class);
                startActivity(i);
            }
        });
    }
}
