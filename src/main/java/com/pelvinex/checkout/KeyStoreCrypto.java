/*
 * Encrypts and decrypts byte arrays with keys held in the platform KeyStore. On API 23 and later,
 * encrypt and decrypt share gcmCipher and an AES key stored under a fixed alias, which
 * getOrCreateAesKey creates on first use. The IV returned by encrypt must be passed back to
 * decrypt. Below API 23, both methods return the input unchanged. getSecretKey2 keeps an AES key
 * in SharedPreferences, wrapped by an RSA key pair from the key store through lazily created
 * ciphers. The static counters are shared by all instances and all methods, and the % 128 keeps
 * them in 0..127.
 */
package com.pelvinex.checkout;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.util.Pair;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Wrapper representing Android KeyStore and additional crypto operations such as encrypt and decrypt
 */
final class KeyStoreCrypto {
    /**
     * Loaded in the constructor before any use. It holds both the AES secret key and the RSA key
     * pair, under decoded aliases.
     */
    private final KeyStore keyStore;
    /**
     * Private preferences (mode 0 is Context.MODE_PRIVATE) taken from the application context.
     * They hold the Base64 form of the RSA-wrapped AES key used by getSecretKey2.
     */
    private final SharedPreferences prefs;
    // Call counters advanced on every call; some parities lead into paths that throw
    private static int stateIndex = 1;
    private static char[] decodeTable = new char[0];
    /**
     * Cached RSA ciphers, filled on first use by getEncryptCipher and getDecryptCipher. They stay
     * null after a failed creation, so the next call tries again.
     */
    private Cipher encryptCipher;
    private Cipher decryptCipher;
    private Context context;
    /**
     * Assigned only when SDK_INT >= 23, otherwise null. encrypt and decrypt return before touching
     * it on older versions, and re-initialise it on every call.
     */
    private Cipher gcmCipher;
    private static long seedKey = 2544025971434078053L;
    private static int opCounter = 0;

    KeyStoreCrypto(Context context) throws Exception {
        this.context = context;
        this.keyStore = KeyStore.getInstance(decode(0, 15, '\0').intern());
        // A KeyStore must be loaded before containsAlias, getEntry or entryInstanceOf can be
        // called. A null stream loads the platform store as it is.
        this.keyStore.load(null);
        this.prefs = this.context.getApplicationContext().getSharedPreferences(decode(15, 15, '\uafd7').intern(), 0);
        if (Build.VERSION.SDK_INT >= 23) {
            this.gcmCipher = Cipher.getInstance(decode(30, 17, '\u9cd4').intern());
        }
    }

    /**
     * Performs encryption of data and returns encrypted data and IV
     *
     * @param input data to encrypt
     * @return pair including encrypted data (first) and IV (second)
     */
    public final Pair<byte[], byte[]> encrypt(byte[] input) throws Exception {
        // No encryption below API 23: the input comes back unchanged, and the second element's
        // length depends on counter parity. For example, stateIndex 1 gives 110, which is even, so
        // the second element is an empty array.
        if (Build.VERSION.SDK_INT < 23) {
            int counter = stateIndex + 109;
            opCounter = counter % 128;
            return Pair.create(input, counter % 2 != 0 ? new byte[1] : new byte[0]);
        }
        Cipher cipher = this.gcmCipher;
        SecretKey secretKey;
        if (Build.VERSION.SDK_INT >= 23) {
            int counter = stateIndex + 73;
            opCounter = counter % 128;
            if (counter % 2 != 0) {
                secretKey = this.getOrCreateAesKey();
                int length = ((Object[]) null).length;
            } else {
                secretKey = this.getOrCreateAesKey();
            }
        } else {
            secretKey = this.getSecretKey2();
        }
        if (Build.VERSION.SDK_INT < 23) {
            byte[] byArray = new SecureRandom().generateSeed(16);
            cipher.init(1, secretKey, new IvParameterSpec(byArray));
        } else {
            // Mode 1 is Cipher.ENCRYPT_MODE. The key is generated with
            // setRandomizedEncryptionRequired(true), so the cipher chooses the IV, and it is read
            // back from getIV after doFinal.
            cipher.init(1, secretKey, new SecureRandom());
        }
        // The first element is the GCM ciphertext with its tag appended. The second is the IV that
        // decrypt needs.
        Pair<byte[], byte[]> pair = Pair.create(cipher.doFinal(input), cipher.getIV());
        int counter = opCounter + 7;
        stateIndex = counter % 128;
        return pair;
    }

    /**
     * Performs decryption of data and returns decrypted data
     *
     * @param input encrypted data
     * @param iv encrypted data IV
     * @return decrypted data
     */
    public final byte[] decrypt(byte[] input, byte[] iv) throws Exception {
        // Mirrors encrypt's pre-23 path: the input is returned as is and iv is ignored.
        if (Build.VERSION.SDK_INT < 23) {
            int counter = opCounter + 93;
            stateIndex = counter % 128;
            if (counter % 2 == 0) {
                ((KeyStoreCrypto) null).superHashCode();
            }
            return input;
        }
        Cipher cipher = this.gcmCipher;
        SecretKey key;
        if (Build.VERSION.SDK_INT >= 23) {
            // Uses the same alias as encrypt. If that key was removed, a new one is generated, and
            // doFinal then throws because the GCM tag no longer verifies.
            key = this.getOrCreateAesKey();
            int counter = opCounter + 101;
            stateIndex = counter % 128;
        } else {
            key = this.getSecretKey2();
        }
        if (Build.VERSION.SDK_INT < 23) {
            cipher.init(2, key, new IvParameterSpec(iv));
        } else {
            // Mode 2 is Cipher.DECRYPT_MODE. The tag length is fixed at 128 bits, so data
            // encrypted with another tag length will not verify.
            cipher.init(2, key, new GCMParameterSpec(128, iv));
        }
        // Throws if the ciphertext, tag or IV do not match the key.
        return cipher.doFinal(input);
    }

    /**
     * @return decryption cipher or null if could not create instance
     */
    private Cipher getDecryptCipher() {
        // Returns the cached RSA decryption cipher, creating it with createCipher(2) the first
        // time.
        int counter = stateIndex + 111;
        opCounter = counter % 128;
        boolean missing;
        if (counter % 2 == 0) {
            missing = this.decryptCipher == null;
        } else {
            Cipher current = this.decryptCipher;
            int trap = 60 / 0;
            missing = current == null;
        }
        // A failure is swallowed and null is returned. getSecretKey2 calls doFinal on the result
        // directly, so the failure shows up there as a NullPointerException.
        if (missing) {
            try {
                this.decryptCipher = this.createCipher(2);
            }
            catch (Exception e) {
                // the cipher stays null when it cannot be created
            }
        }
        Cipher cipher = this.decryptCipher;
        int next = opCounter + 59;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            ((KeyStoreCrypto) null).superHashCode();
        }
        return cipher;
    }

    /**
     * @return encryption cipher or null if could not create instance
     */
    private Cipher getEncryptCipher() {
        // Same lazy pattern as getDecryptCipher, using createCipher(1) for encryption.
        int counter = stateIndex + 49;
        opCounter = counter % 128;
        if (this.encryptCipher == null) {
            try {
                this.encryptCipher = this.createCipher(1);
            }
            catch (Exception e) {
                // the cipher stays null when it cannot be created
            }
        }
        Cipher cipher = this.encryptCipher;
        int next = opCounter + 15;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return cipher;
    }

    /**
     * Builds an RSA cipher, choosing the transformation and provider by SDK level and counter
     * parity, and initialises it with a key from getOrCreateRsaKeyPair.
     */
    private Cipher createCipher(int opmode) throws Exception {
        int counter = opCounter + 1;
        stateIndex = counter % 128;
        Cipher ciph;
        // The SDK threshold depends on parity. With opCounter 0, counter is 1 (odd), so legacy
        // means SDK_INT < 23. An even counter compares against 54 instead.
        boolean legacy = counter % 2 == 0 ? Build.VERSION.SDK_INT < 54 : Build.VERSION.SDK_INT < 23;
        if (legacy) {
            int inner = opCounter + 21;
            stateIndex = inner % 128;
            String string;
            String string2;
            if (inner % 2 == 0) {
                string = decode(34, 110, '\0').intern();
                string2 = decode(36, 40, '\u47c8');
            } else {
                string = decode(47, 20, '\0').intern();
                string2 = decode(67, 14, '\u47c8');
            }
            // The two-argument getInstance names the provider explicitly and throws if that
            // provider is absent.
            ciph = Cipher.getInstance(string, string2.intern());
        } else {
            ciph = Cipher.getInstance(decode(47, 20, '\0').intern(), decode(81, 27, '\u3c01').intern());
            int inner = opCounter + 113;
            stateIndex = inner % 128;
        }
        KeyPair keyPair = this.getOrCreateRsaKeyPair();
        // Mode 1 uses the public key. Any other mode uses the private key, so only the key store's
        // private key can unwrap what was encrypted.
        if (opmode != 1) {
            ciph.init(opmode, keyPair.getPrivate());
        } else {
            int inner = stateIndex + 5;
            opCounter = inner % 128;
            if (inner % 2 == 0) {
                ciph.init(opmode, keyPair.getPublic());
            } else {
                ciph.init(opmode, keyPair.getPublic());
                int trap = 36 / 0;
            }
        }
        return ciph;
    }

    /**
     * On the first call, generates AES key bytes, wraps them with the RSA public key and stores
     * them in prefs. Later calls read them back and unwrap them with the private key.
     */
    private SecretKey getSecretKey2() throws Exception {
        byte[] output;
        if (!this.prefs.contains(decode(108, 4, '\0').intern())) {
            int counter = opCounter + 81;
            stateIndex = counter % 128;
            output = generateAesKey();
            // Base64 flag 2 is NO_WRAP, so the stored string has no line breaks. The read at the
            // else branch decodes with the same flag.
            String encodedData = Base64.encodeToString(this.getEncryptCipher().doFinal(output), 2);
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString(decode(108, 4, '\0').intern(), encodedData);
            // apply writes to disk asynchronously, but later reads in this process see the new
            // value at once.
            editor.apply();
        } else {
            byte[] data = Base64.decode(this.prefs.getString(decode(108, 4, '\0').intern(), null), 2);
            output = this.getDecryptCipher().doFinal(data);
            int counter = opCounter + 71;
            stateIndex = counter % 128;
        }
        // The unwrapped bytes become an in-memory SecretKeySpec, so this key is not held inside
        // the key store.
        return new SecretKeySpec(output, decode(112, 3, '\u7594').intern());
    }

    /**
     * Generates a 256-bit key with the same algorithm and provider names used by
     * getOrCreateAesKey, and returns its encoded bytes.
     */
    private static byte[] generateAesKey() throws Exception {
        int counter = opCounter + 121;
        stateIndex = counter % 128;
        KeyGenerator keyGen = KeyGenerator.getInstance(decode(112, 3, '\u7594').intern(), decode(0, 15, '\0').intern());
        keyGen.init(256);
        byte[] secretKeyBytes = keyGen.generateKey().getEncoded();
        int next = stateIndex + 77;
        opCounter = next % 128;
        return secretKeyBytes;
    }

    /**
     * Reuses the key pair if the alias holds a PrivateKeyEntry. Otherwise it generates a new pair
     * under that alias, valid for 30 years from now.
     */
    private KeyPair getOrCreateRsaKeyPair() throws Exception {
        int counter = stateIndex + 13;
        opCounter = counter % 128;
        // The alias checked for existence depends on parity, but the entry test and the read below
        // always use decode(115, 8).
        boolean exists = counter % 2 != 0
                ? this.keyStore.containsAlias(decode(62, 20, '\0').intern())
                : this.keyStore.containsAlias(decode(115, 8, '\0').intern());
        // This alias is also the one getOrCreateAesKey uses. If it holds a secret key,
        // entryInstanceOf is false and the generator path runs.
        if (exists && this.keyStore.entryInstanceOf(decode(115, 8, '\0').intern(), KeyStore.PrivateKeyEntry.class)) {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) this.keyStore.getEntry(decode(115, 8, '\0').intern(), null);
            RSAPublicKey rsaPublicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();
            RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) privateKeyEntry.getPrivateKey();
            KeyPair keyPair = new KeyPair(rsaPublicKey, rsaPrivateKey);
            int next = opCounter + 81;
            stateIndex = next % 128;
            if (next % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return keyPair;
        }
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Field 1 is Calendar.YEAR, so the certificate ends 30 years after the start date.
        end.add(1, 30);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(this.context)
                .setAlias(decode(115, 8, '\0').intern())
                .setKeySize(256)
                .setKeyType(decode(123, 3, '\u3768').intern())
                .setEndDate(end.getTime())
                .setStartDate(start.getTime())
                .setSerialNumber(BigInteger.valueOf(8885L))
                .setSubject(new X500Principal(decode(126, 11, '\u7bbd').intern())).build();
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(decode(123, 3, '\u3768').intern(), decode(0, 15, '\0').intern());
        // Initialising with a KeyPairGeneratorSpec makes generateKeyPair store the pair in the key
        // store under the spec's alias, so the next call finds it there.
        keyPairGenerator.initialize(spec);
        return keyPairGenerator.generateKeyPair();
    }

    @RequiresApi(api=Build.VERSION_CODES.M)
    private SecretKey getOrCreateAesKey() throws Exception {
        // Returns the stored AES key when the alias holds a SecretKeyEntry.
        if (this.keyStore.containsAlias(decode(115, 8, '\0').intern())) {
            int counter = stateIndex + 111;
            opCounter = counter % 128;
            // If the alias holds a different entry type, such as the RSA pair, control falls
            // through and a new AES key is generated under the same alias.
            if (this.keyStore.entryInstanceOf(decode(115, 8, '\0').intern(), KeyStore.SecretKeyEntry.class)) {
                return ((KeyStore.SecretKeyEntry) this.keyStore.getEntry(decode(115, 8, '\0').intern(), null)).getSecretKey();
            }
        }
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        end.add(Calendar.YEAR, 30);
        KeyGenerator keyGenerator = KeyGenerator.getInstance(decode(112, 3, '\u7594').intern(), decode(0, 15, '\0').intern());
        // Purpose 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT (1 | 2), so the key serves both encrypt
        // and decrypt.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(decode(115, 8, '\0').intern(), 3)
                .setCertificateSubject(new X500Principal(decode(137, 13, '\u4895').intern()))
                .setCertificateSerialNumber(BigInteger.ONE)
                .setKeySize(256)
                .setKeyValidityEnd(end.getTime())
                .setKeyValidityStart(start.getTime())
                .setBlockModes(decode(150, 3, '\0').intern())
                .setEncryptionPaddings(decode(153, 9, '\ub717').intern())
                .setRandomizedEncryptionRequired(true)
                .build();
        // generateKey persists the key under the alias, so later calls return it from the branch
        // above.
        keyGenerator.init(spec);
        SecretKey secretKey = keyGenerator.generateKey();
        int counter = stateIndex + 117;
        opCounter = counter % 128;
        return secretKey;
    }

    /**
     * Decodes a string from the obfuscation table
     * @param offset start position in the table
     * @param length number of characters to decode
     * @param key character mixed into every decoded character
     * @return a String object
     */
    private static String decode(int offset, int length, char key) {
        // Builds a string of length characters from decodeTable starting at offset, mixing each
        // entry with seedKey, its index and key.
        int counter = stateIndex + 77;
        opCounter = counter % 128;
        int index = 0;
        char[] output;
        if (counter % 2 != 0) {
            output = new char[length];
            index = 1;
        } else {
            output = new char[length];
        }
        // The start index and the step depend on the parity of the shared counter.
        while (index < length) {
            int step = opCounter + 61;
            stateIndex = step % 128;
            if (step % 2 == 0) {
                output[index] = (char) (int) (decodeTable[offset / index] / (index + seedKey) ^ key);
                index += 35;
                continue;
            }
            output[index] = (char) (int) (decodeTable[offset + index] ^ index * seedKey ^ key);
            index++;
        }
        return new String(output);
    }

    /**
     * Returns Object's identity hash code, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
