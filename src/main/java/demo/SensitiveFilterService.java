/*
 * Checks player names against the word list that ships in the assets, one word a line. It is
 * loaded once, on the first getInstance.
 */
package demo;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SensitiveFilterService {
    private static SensitiveFilterService instance;
    private final List<String> words = new ArrayList<String>();

    private SensitiveFilterService(Context context) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("sensitive_words.txt"), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // A blank line would match every name.
                if (!line.trim().isEmpty()) {
                    words.add(line.trim());
                }
            }
        } finally {
            reader.close();
        }
    }

    public static synchronized SensitiveFilterService getInstance(Context context) throws IOException {
        if (instance == null) {
            instance = new SensitiveFilterService(context.getApplicationContext());
        }
        return instance;
    }

    /** True when the name holds any word of the list. */
    public boolean checkContainCount(Context context, String name) {
        for (String word : words) {
            if (name.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
