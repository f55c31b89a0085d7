/*
 * Narrows a fresh JunkUtils.scanAppJunks result down to one package's rules, so the leftover list
 * reflects storage at the time of the call.
 */
package co.dorlevio.dorlevio_base.utils.junk;

import java.util.ArrayList;

/**
 * Leftovers of a removed app: the folders of its rules that are still on external storage.
 */
public class ResidualJunkHelper {

    /** The rule folders of packageName found on external storage, with their sizes. */
    public static ArrayList<Rule> prepare(String packageName) {
        ArrayList<Rule> junks = new ArrayList<>();
        for (Rule rule : JunkUtils.scanAppJunks()) {
            // equals is called on packageName, so it must not be null; rules with a null pkg never
            // match.
            if (packageName.equals(rule.getPkg())) {
                junks.add(rule);
            }
        }
        return junks;
    }
}
