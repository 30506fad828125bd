/*
 * Collects the username and password that MainActivity uses to start the push connection. Fields
 * are prefilled from Settings, and onLogin saves whatever was typed, then replaces this screen
 * with MainActivity.
 */
package sk.dorlatix.push.demo01;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {

    private Settings settings;

    private EditText username;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        settings = new Settings(this);

        username = findViewById(R.id.username);
        password = findViewById(R.id.password);

        // On first run Settings returns empty strings, so both fields start blank.
        username.setText(settings.getUsername());
        password.setText(settings.getPassword());
    }

    /**
     * Takes a View so it can act as a click handler. It saves both values before starting
     * MainActivity because MainActivity reads them back from Settings in its own onCreate.
     */
    public void onLogin(View v) {
        settings.setUsername(username.getText().toString());
        settings.setPassword(password.getText().toString());

        startActivity(new Intent(this, MainActivity.class));
        // Removes the login screen from the back stack, so Back from MainActivity leaves the app
        // instead of returning here.
        finish();
    }
}
