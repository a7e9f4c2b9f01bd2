/*
 * Keeps a map of string keys to StoredEntry records, loaded from an app-private file by the
 * constructor and rewritten in the background by SaveTask after each change. storeValue records a
 * value with its flags and alias, and serializes and encrypts it through KeyStoreCrypto when
 * ENCRYPTED or FINGERPRINT is set. fetch reverses that and reports through a ResultCallback:
 * directly for most entries, and for FINGERPRINT entries only after FingerprintAuthenticator
 * reports success, using the Activity given to setActivity. A reserved key makes fetch return a
 * JSON report of build, package and identifier details instead of a stored value.
 */
package com.pelvinex.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.EnumSet;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Key/value storage persisted to a private file.
 * <p>
 * Entries flagged as encrypted or fingerprint-protected are serialized and encrypted with
 * the keystore helper; fingerprint-protected entries are only handed out after a fingerprint
 * authentication.
 * <p>
 * One reserved key returns a JSON description of the device instead of a stored value.
 */
final class FingerprintStorage implements FingerprintDialogFragment.FingerprintListener {
    /**
     * Used for file access, permission checks and system service lookups for the whole life of the
     * instance.
     */
    private Context     context;
    /**
     * Set by setActivity and cleared by clearActivity; fetch needs it non-null to show the
     * fingerprint dialog, otherwise protected reads end in onFailure.
     */
    private Activity    activity;

    /**
     * Name of the private file read by the constructor and passed to every SaveTask.
     */
    private String      fileName;

    // Encoded character table used by decodeString.
    private static char[] decodeKey = {};
    // Seed for position multiplier.
    private static long decodeSeed = -8573028807538633272L;

    // Keystore-based encryption helper.
    private KeyStoreCrypto cipher;

    // Obfuscation counters; some branches depend on their parity.
    private static int opCounter;
    private static int opCounterNext = 1;

    /**
     * In-memory view of the file; after each change a copy of this map is handed to SaveTask for
     * writing.
     */
    private HashMap<String, StoredEntry> entries;

    /**
     * Any failure opening or reading the file, including no file on first use, leaves the storage
     * empty instead of throwing; an exception from creating KeyStoreCrypto is thrown to the
     * caller.
     */
    public FingerprintStorage(Context context, String fileName) throws Exception {
        this.context = context;
        this.cipher = new KeyStoreCrypto(this.context);

        this.fileName = fileName;
        try {
            FileInputStream inputStream = context.openFileInput(fileName);
            ObjectInputStream is = new ObjectInputStream(inputStream);
            // The cast checks only that the object is a HashMap, so key and value types are not
            // verified until entries are used.
            entries = (HashMap<String, StoredEntry>)is.readObject();
            is.close();
        } catch(Exception e) {
            entries = new HashMap<>();
        }
    }

    /**
     * Returns true only when running on API 23 or later, the decoded permission is granted, a
     * FingerprintManager exists, hardware is detected and a fingerprint is enrolled; fetch uses it
     * for the device report and to decide whether protected values can be released.
     */
    private boolean canUseFingerprint()
    {
        FingerprintManager fingerprintManager = null;

        if(Build.VERSION.SDK_INT >= 23) {
            opCounterNext = ((opCounter + 5) % 128);
            int mod = opCounterNext % 2;

            // getSystemService(Class) and FingerprintManager exist only from API 23, which is why
            // the lookup sits behind the version check.
            fingerprintManager = context.getSystemService(FingerprintManager.class);
        }

        // Needs API 23, the fingerprint permission and detected hardware...
        if(Build.VERSION.SDK_INT >= 23
                && context.checkSelfPermission(decodeString(0, 34, '\0').intern()) ==
                PackageManager.PERMISSION_GRANTED
                && fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
            opCounter = ((opCounterNext + 3) % 128);
            int mod = opCounter % 2;

            // ...and at least one enrolled fingerprint.
            if(fingerprintManager.hasEnrolledFingerprints()) {
                opCounterNext = ((opCounter + 23) % 128);
                int mod2 = opCounterNext % 2;
                // Fingerprint set up.
                return true;
            }
        }

        return false;
    }

    /**
     * A null value deletes the key instead of storing it. modes must be non-null because contains
     * is called on it, and keyAlias is later shown as the fingerprint prompt.
     */
    public final void storeValue(String key, Serializable value, EnumSet<DeliveryFlag> modes, String
            keyAlias) throws Exception {
        opCounter = ((opCounterNext + 77) % 128);
        int mod = opCounter % 2;
        if(value == null) {
            this.entries.remove(key);
            // A copy is passed so the background writer serializes a fixed snapshot while later
            // calls keep changing entries; removing an absent key still rewrites the file.
            new SaveTask().execute(new HashMap<>(this.entries), this.fileName);
            opCounter = ((opCounterNext + 55) % 128);
            int mod2 = opCounter % 2;
            return;
        }

        StoredEntry entry = new StoredEntry();
        entry.setAlias(keyAlias);
        entry.setModes(modes);

        // Plain entries keep the value object itself; protected entries have it replaced below by
        // Base64 ciphertext and an IV.
        entry.setValue(value);

        boolean require_fingerprint = modes.contains(DeliveryFlag.FINGERPRINT);
        boolean require_device = modes.contains(DeliveryFlag.ENCRYPTED);

        if(!require_fingerprint) {
            opCounter = ((opCounterNext + 29) % 128);
            if((opCounter % 2) != 0) {
                int trap = 96 / 0;
            }
        }

        // Protected items are serialized and stored as Base64 ciphertext plus IV.
        if(require_fingerprint || require_device) {
            // Java serialization lets fetch restore any Serializable type with ObjectInputStream
            // after decryption.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(value);

            os.flush();
            byte[] serializedSourceValue = bos.toByteArray();

            os.close();

            // The pair holds the ciphertext as first and the IV as second, and decrypt in fetch
            // needs both.
            Pair encryptedAndIVPair = this.cipher.encrypt(serializedSourceValue);

            // NO_WRAP gives a single-line string and matches the flag fetch uses when decoding.
            String base64EncryptedValue = Base64.encodeToString((byte[]) encryptedAndIVPair.first,
                    Base64.NO_WRAP);
            String base64IVValue = Base64.encodeToString((byte[]) encryptedAndIVPair.second,
                    Base64.NO_WRAP);

            Pair<String, String> encodedPair = Pair.create(base64EncryptedValue,
                    base64IVValue);

            entry.setValue(encodedPair.first);
            entry.setIv(encodedPair.second);
        }

        // put replaces any earlier entry for the same key, together with its flags, alias and IV.
        this.entries.put(key, entry);
        // Saving is asynchronous, so storeValue returns before the file is written, and write
        // errors never reach the caller.
        new SaveTask().execute(new HashMap<>(this.entries), this.fileName);
    }

    /**
     * Reports through resultCallback, synchronously except when a fingerprint dialog is shown;
     * null covers a missing key, a decode failure and refused or unavailable authentication alike.
     */
    public final void fetch(String key, final ResultCallback resultCallback) {
        opCounterNext = ((opCounter + 29) % 128);
        int mod = opCounterNext % 2;

        StoredEntry entry;
        boolean require_fingerprint;
        final Object value;
        // Check for special requests against client information.
        try {
            // The key is compared case-insensitively with a decoded reserved name; on a match the
            // device report is built and nothing is read from or written to entries.
            if (mod == 0 ? key.equalsIgnoreCase(decodeString(107, 57, '\0').intern())
                    : key.equalsIgnoreCase(decodeString(34, 10, '\0').intern())) {
                // The report holds build and package fields plus an array of three identifier
                // objects, each using the same two decoded field names for type and value.
                JSONObject resp = new JSONObject();
                JSONObject id = new JSONObject();
                id.put(decodeString(72, 3, '\u3b63').intern(), decodeString(75, 6, '\0').intern());
                id.put(decodeString(81, 5, '\u5ffa').intern(), Build.SERIAL);

                JSONObject alt_id = new JSONObject();
                alt_id.put(decodeString(72, 3, '\u3b63').intern(), decodeString(86, 9, '\0').intern());
                alt_id.put(decodeString(81, 5, '\u5ffa').intern(), Settings.Secure.getString(context
                        .getContentResolver(), decodeString(95, 10, '\u2b70').intern()));

                JSONObject imei_id = new JSONObject();
                imei_id.put(decodeString(72, 3, '\u3b63').intern(), decodeString(105, 4, '\u5ebd').intern());

                // The third identifier gets its value field only when the decoded permission is
                // granted; otherwise that object carries just its type.
                boolean permission_denied = ContextCompat.checkSelfPermission(context,
                        decodeString(109, 35, '\u3995').intern()) != PackageManager.PERMISSION_GRANTED;

                if(permission_denied == false) {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(decodeString(144, 5, '\0').intern());
                    String id_val = tm.getDeviceId();
                    imei_id.put(decodeString(81, 5, '\u5ffa').intern(), id_val);
                }

                JSONArray ids = new JSONArray();
                ids.put(id);
                ids.put(alt_id);
                ids.put(imei_id);

                resp.put(decodeString(149, 7, '\0').intern(), decodeString(156, 7, '\u8372').intern());
                resp.put(decodeString(163, 19, '\u68f3').intern(), Build.MANUFACTURER);
                resp.put(decodeString(182, 11, '\0').intern(), Build.VERSION.CODENAME);
                resp.put(decodeString(193, 14, '\0').intern(), Build.VERSION.SDK_INT);
                resp.put(decodeString(207, 7, '\u1107').intern(), context.getApplicationContext().getPackageName());
                resp.put(decodeString(214, 10, '\ucb19').intern(), 10);
                resp.put(decodeString(224, 14, '\0').intern(), decodeString(238, 5, '\u6d43').intern());
                resp.put(decodeString(243, 10, '\0').intern(), ids);
                resp.put(decodeString(253, 15, '\0').intern(), Build.MODEL);
                resp.put(decodeString(268, 16, '\0').intern(), this.canUseFingerprint());
                resultCallback.onResult(resp);
                return;
            }

            // A missing key gives null, which the caller cannot tell apart from a failure.
            entry = this.entries.get(key);
            if(entry == null) {
                resultCallback.onResult(null);
                return;
            }

            // Encrypted and fingerprint-protected entries have to be decrypted first.
            EnumSet<DeliveryFlag> flags = entry.getModes();
            require_fingerprint = flags.contains(DeliveryFlag.FINGERPRINT);

            if(flags.contains(DeliveryFlag.ENCRYPTED) || require_fingerprint) {
                // Protected entries hold the Base64 string written by storeValue; if the stored
                // form does not match the flags, the cast or decoding throws and the catch below
                // reports null.
                String btmp = (String)entry.getValue();

                String decryptValue = btmp;
                byte[] decoded = Base64.decode(decryptValue, Base64.NO_WRAP);
                byte[] ivDecoded = Base64.decode(entry.getIv(), Base64.NO_WRAP);

                // Uses the IV saved with the entry; a wrong IV or a key that can no longer decrypt
                // raises an exception, reported as null.
                byte[] decrypted = this.cipher.decrypt(decoded, ivDecoded);

                ByteArrayInputStream bis = new ByteArrayInputStream(decrypted);
                ObjectInputStream is = new ObjectInputStream(bis);

                value = is.readObject();
            } else {
                value = entry.getValue();
            }
        } catch (Exception e) {
            // Something went wrong building the response or deserializing.
            resultCallback.onResult(null);
            return;
        }

        // Fingerprint-protected values are handed out after a successful authentication.
        if (require_fingerprint) {
            opCounter = ((opCounterNext + 15) % 128);
            boolean fingerprintReady;
            String prompt = null;
            try {
                if((opCounter % 2) == 0) {
                    fingerprintReady = this.canUseFingerprint();
                } else {
                    fingerprintReady = this.canUseFingerprint();
                    int length = ((Object[]) null).length;
                }
                fingerprintReady = fingerprintReady
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

                if (fingerprintReady) {
                    // The alias given to storeValue becomes the dialog prompt; without one a
                    // decoded default prompt is used.
                    if(!TextUtils.isEmpty(entry.getAlias())) {
                        prompt = entry.getAlias();
                    } else {
                        opCounterNext = ((opCounter + 119) % 128);
                        prompt = (opCounterNext % 2) == 0 ? decodeString(34, 62, '\0').intern()
                                : decodeString(44, 28, '\0').intern();
                    }
                }
            } catch (Exception e) {
                resultCallback.onResult(null);
                return;
            }

            if (fingerprintReady) {
                try {
                    // onSuccess catches exceptions thrown by the caller's callback and reports
                    // null afterwards, so the caller may receive two calls in that case.
                    FingerprintAuthenticator.AuthCallback cb = new FingerprintAuthenticator.AuthCallback() {
                        @Override
                        public final void onSuccess() {
                            try {
                                resultCallback.onResult(value);
                            } catch (Exception e) {
                                resultCallback.onResult(null);
                            }
                        }

                        @Override
                        public final void onFailure() {
                            resultCallback.onResult(null);
                        }
                    };

                    // With no attached activity no dialog can be shown, and onFailure reports null
                    // at once.
                    if (this.activity != null) {
                        FingerprintManager man = this.activity.getSystemService(FingerprintManager.class);
                        FingerprintAuthenticator tmp = new FingerprintAuthenticator(this.activity,
                                man, cb, this);

                        // fetch returns here, and the decrypted value arrives later through cb.
                        tmp.showDialog(prompt);
                        return;
                    }
                    cb.onFailure();
                } catch (Exception e) {
                    resultCallback.onResult(null);
                    return;
                }
                opCounterNext = ((opCounter + 79) % 128);
                if((opCounterNext % 2) == 0) {
                    int length = ((Object[]) null).length;
                }
                return;
            }
        }

        // Unprotected values, or fingerprint authentication not available.
        try {
            // For fingerprint entries that reached here without a dialog, readiness is checked
            // again and null is reported when fingerprints still cannot be used; plain entries get
            // their value.
            if (require_fingerprint && !this.canUseFingerprint()) {
                resultCallback.onResult(null);
                return;
            }
            resultCallback.onResult(value);
            return;
        } catch (Exception e) {
            // Reported below as a missing value.
        }
        // Reached only when the callback threw inside the try above, so the caller is called a
        // second time with null.
        resultCallback.onResult(null);
    }

    /**
     * Must come before fetching fingerprint entries; the activity is held until clearActivity
     * drops the reference.
     */
    public final void setActivity(Activity activity) {
        opCounter = ((opCounterNext + 105) % 128);
        int mod = opCounter % 2;
        this.activity = activity;
        opCounter = ((opCounterNext + 107) % 128);
        mod = opCounter % 2;
    }

    public final void clearActivity() {
        opCounter = ((opCounterNext + 11) % 128);
        int mod = opCounter % 2;
        this.activity = null;

        opCounter = ((opCounterNext + 67) % 128);
        if((opCounter % 2) != 0) {
            ((FingerprintStorage) null).hashCode();
        }
    }

    /**
     * params[0] is the map snapshot and params[1] the file name; mode 0 is Context.MODE_PRIVATE,
     * which replaces the file's earlier contents.
     */
    final class SaveTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            return save(params);
        }

        private Void save(Object[] params) {
            try {
                Serializable o = (Serializable)params[0];
                FileOutputStream s = context.openFileOutput((String)params[1], 0);

                ObjectOutputStream os = new ObjectOutputStream(s);
                os.writeObject(o);

                os.flush();
                os.close();
            } catch(IOException ignored) {}

            return null;
        }
    }

    /**
     * JSONObject is not Serializable, so the holder writes its text with writeUTF and parses it
     * back on read; writeUTF rejects text whose encoded form exceeds 65535 bytes, and a null
     * wrapped object fails on write.
     */
    static final class JsonObjectHolder implements Serializable {
        private transient JSONObject wrapped;

        public JsonObjectHolder(JSONObject obj) {
            this.wrapped = obj;
        }

        public final JSONObject getObject() {
            return this.wrapped;
        }

        private void writeObject(ObjectOutputStream oos) throws IOException {
            oos.defaultWriteObject();
            oos.writeUTF(this.wrapped.toString());
        }

        private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
            ois.defaultReadObject();
            // A parse failure is ignored and leaves wrapped null after deserialization.
            try {
                this.wrapped = new JSONObject(ois.readUTF());
            } catch (Exception ignored) {}
        }
    }

    /**
     * Same scheme as JsonObjectHolder for JSONArray, with the same writeUTF length limit and null
     * result on parse failure.
     */
    static final class JsonArrayHolder implements Serializable {
        private transient JSONArray wrapped;

        public JsonArrayHolder(JSONArray obj) {
            this.wrapped = obj;
        }

        public final JSONArray getArray() {
            return this.wrapped;
        }

        private void writeObject(ObjectOutputStream oos) throws IOException {
            oos.defaultWriteObject();
            oos.writeUTF(this.wrapped.toString());
        }

        private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
            ois.defaultReadObject();
            try {
                this.wrapped = new JSONArray(ois.readUTF());
            } catch (Exception ignored) {}
        }
    }

    /**
     * Receives the stored value, the device report JSONObject, or null.
     */
    interface ResultCallback {
        void onResult(Object obj);
    }

    /**
     * Each output character is decodeKey[offset + i] XOR the low 16 bits of i * decodeSeed XOR
     * def; for i = 0 the seed term is 0, so the first character is just decodeKey[offset] XOR def.
     * The caller must keep offset + length within decodeKey, or the array access throws.
     */
    private static String decodeString(int offset, int length, char def) {

        char[] localDecodeKey = decodeKey;
        long localDecodeSeed = decodeSeed;
        char[] result = new char[length];
        for(int i = 0; i < length; i++) {
            opCounterNext = ((opCounter + 121) % 128);
            int mod = opCounterNext % 2;
            result[i] = (char)(localDecodeKey[i + offset] ^ (i * localDecodeSeed) ^ def);
        }

        String decoded = new String(result);
        opCounterNext = ((opCounter + 69) % 128);
        int mod = opCounterNext % 2;
        return decoded;
    }
}
