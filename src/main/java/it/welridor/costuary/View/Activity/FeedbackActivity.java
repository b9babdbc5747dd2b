/*
 * Collects user feedback in two text fields and uploads it as a Feedback object through the Bmob
 * SDK. The send button is bound by ButterKnife to sendClicked, which refuses to send when both
 * fields are empty and otherwise calls saveFeedback. The save runs asynchronously. Its callback
 * closes the screen on success, or shows the error message and keeps the entered text.
 */
package it.welridor.costuary.View.Activity;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import it.welridor.costuary.Bean.Feedback;
import it.welridor.costuary.R;

public class FeedbackActivity extends AppCompatActivity {
    private FloatingActionButton fab;
    private EditText info,advice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().setTitle(getString(R.string.string_feedback));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        advice = (EditText) findViewById(R.id.advice);
        info = (EditText) findViewById(R.id.info);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // This bind only connects sendClicked to the fab; the fields above come from findViewById.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.fab)
    void sendClicked() {
        // Either field alone is enough; only two empty fields are rejected.
        if (advice.getText().toString().equals("") && info.getText().toString().equals("")) {
            Toast.makeText(this, R.string.string_fill_info, Toast.LENGTH_SHORT).show();
        } else {
            // This Snackbar appears immediately, before the result of the save is known.
            Snackbar.make(fab, R.string.string_sending_feedback, Snackbar.LENGTH_LONG).show();
           saveFeedback(advice.getText().toString(),info.getText().toString());
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveFeedback(String adv,String inf){
        Feedback feedback = new Feedback();
        feedback.setAdvice(adv);
        feedback.setInfo(inf);
        feedback.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
                if(e == null){
                    Toast.makeText(FeedbackActivity.this, R.string.string_thanks_feedback, Toast.LENGTH_SHORT).show();
                    FeedbackActivity.this.finish();
                }else{
                    Toast.makeText(FeedbackActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
