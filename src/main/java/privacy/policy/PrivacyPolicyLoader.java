/*
 * Loads the privacy policy and user agreement texts from app assets when an instance is
 * constructed, and stores them in two public fields for callers to read. openLanguageStream picks
 * the policy asset from the numeric language_code string resource. When it returns no stream, the
 * policy falls back to the privacy_policy string resource. The user agreement is read from a
 * single asset path. Any exception during loading is printed, and the fields not yet assigned stay
 * null.
 */
package privacy.policy;

import android.content.Context;
import android.content.res.AssetManager;

import com.quadeTec.SensFit.R;

import java.io.InputStream;

public class PrivacyPolicyLoader {

    /**
     * Both stay null until loading succeeds; an exception after the policy is read leaves
     * userAgreementText null while policyText keeps its value.
     */
    public String policyText;
    public String userAgreementText;

    /**
     * Load policy text from txt file
     */
    public PrivacyPolicyLoader(Context context) {
        try {
            InputStream stream = openLanguageStream(context);
            // A null stream means no case matched the language code or opening the asset failed,
            // so the bundled string resource is used instead.
            if(stream == null) {
                // cannot find this language
                policyText = context.getResources().getString(R.string.privacy_policy);
            } else {
                // The buffer is sized from available() and filled by a single read call; new
                // String decodes the bytes with the platform default charset.
                byte [] buffer = new byte[stream.available()];
                stream.read(buffer);
                policyText = new String(buffer); // 设置隐私政策内容
                stream.close();
            }

            // The user agreement comes from the same asset whatever the language code is.
            stream = context.getAssets().open("privacy_policy/user_agreement.txt");
            byte [] buffer = new byte[stream.available()];
            stream.read(buffer);
            userAgreementText = new String(buffer);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final InputStream openLanguageStream(Context context) {
        InputStream stream = null;
        try {
            final AssetManager am = context.getAssets();
            // Stays 0, which selects English, when language_code does not parse as an integer.
            int language = 0;
            try {
                language = Integer.parseInt(context.getString(R.string.language_code));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A code with no case, such as 10, any value above 17 or a negative value, leaves
            // stream null; codes 0 and 17 both open en.txt.
            switch (language) {
                case 0:
                    // English
                    stream = am.open("privacy_policy/en.txt");
                    break;
                case 1:
                    // Chinese
                    stream = am.open("privacy_policy/cn.txt");
                    break;
                case 2:
                    // Spanish
                    stream = am.open("privacy_policy/es.txt");
                    break;
                case 3:
                    // French
                    stream = am.open("privacy_policy/fr.txt");
                    break;
                case 4:
                    // Portuguese
                    stream = am.open("privacy_policy/pt.txt");
                    break;
                case 5:
                    // Japanese
                    stream = am.open("privacy_policy/jp.txt");
                    break;
                case 6:
                    // German
                    stream = am.open("privacy_policy/de.txt");
                    break;
                case 7:
                    // Dutch
                    stream = am.open("privacy_policy/nl.txt");
                    break;
                case 8:
                    // Russian
                    stream = am.open("privacy_policy/ru.txt");
                    break;
                case 9:
                    // Polish
                    stream = am.open("privacy_policy/pl.txt");
                    break;
                case 11:
                    // Czech
                    stream = am.open("privacy_policy/cz.txt");
                    break;
                case 12:
                    // Slovak
                    stream = am.open("privacy_policy/sk.txt");
                    break;
                case 13:
                    stream = am.open("privacy_policy/my.txt");
                    break;
                case 14:
                    // Thai
                    stream = am.open("privacy_policy/th.txt");
                    break;
                case 15:
                    // Arabic
                    stream = am.open("privacy_policy/ar.txt");
                    break;
                case 16:
                    // Taiwan
                    stream = am.open("privacy_policy/tw.txt");
                    break;
                case 17:
                    // English
                    stream = am.open("privacy_policy/en.txt");
                    break;
            }
        } catch (Exception e) {
            // An exception from opening an asset is printed and null is returned, so the
            // constructor falls back to the string resource.
            e.printStackTrace();
        }
        return stream;
    }


}
