package com.velvadex.android.auth;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.Charset;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClientId {

    private int ZERO_INDEX = 0;
    /**
     * The position of the first character in this array picks the decoder: 0, 3 and 7 divide, 1
     * and 5 OR, 2 and 6 AND-NOT, 4 XOR; for example '$' is position 4 and goes to decodeByXor.
     */
    private char[] PREFIX_CHARS = new char[]{'~', '!', '@', '#', '$', '%', '^', '&'};

    @Inject
    public ClientId() {

    }

    /**
     * Retrieves the client id for the app this is being built/run for.
     * @return The client id
     */
    public final String getClientId() {
        // Begins with '$', so decodeByXor handles it; the secret below takes the same path.
        return deobfuscate(
                "$50457082488953695529952725214762811537335735871248390230220427278992048349291O4508705460322549153727745678488061356808730299702858123487759998200366191628");
    }

    /**
     * @see #getClientId()
     */
    public final String getClientSecret() {
        return deobfuscate(
                "$15615710669650252746212298765588680571103945909372752745195007398254120402120911176282160141103366776363O1802591903256520172118308390762519892545203101965139187977084717900088459361549934090662721320947480445");
    }

    // The first character of the value selects the decoding scheme; values
    // without a known prefix are returned unchanged.
    protected final String deobfuscate(String obfuscatedString) {

        String deobfuscatedString;
        // An empty argument makes charAt throw StringIndexOutOfBoundsException, and a null one a
        // NullPointerException, before any branch runs.
        if (obfuscatedString.charAt(ZERO_INDEX) == PREFIX_CHARS[0]) {
            deobfuscatedString = decodeByDivision(obfuscatedString);
        } else if (obfuscatedString.charAt(ZERO_INDEX) == PREFIX_CHARS[1]) {
            deobfuscatedString = decodeByOr(obfuscatedString);
        } else if (obfuscatedString.charAt(ZERO_INDEX) == PREFIX_CHARS[2]) {
            deobfuscatedString = decodeByAndNot(obfuscatedString);
        } else if (obfuscatedString.charAt(ZERO_INDEX) == PREFIX_CHARS[3]) {
            deobfuscatedString = decodeByDivision(obfuscatedString);
        } else if (obfuscatedString.charAt(ZERO_INDEX) == PREFIX_CHARS[4]) {
            deobfuscatedString = decodeByXor(obfuscatedString);
        } else if (obfuscatedString.charAt(ZERO_INDEX) == PREFIX_CHARS[5]) {
            deobfuscatedString = decodeByOr(obfuscatedString);
        } else if (obfuscatedString.charAt(ZERO_INDEX) == PREFIX_CHARS[6]) {
            deobfuscatedString = decodeByAndNot(obfuscatedString);
        } else if (obfuscatedString.charAt(ZERO_INDEX) == PREFIX_CHARS[7]) {
            deobfuscatedString = decodeByDivision(obfuscatedString);
        } else {
            deobfuscatedString = obfuscatedString;
        }
        return deobfuscatedString;
    }

    /**
     * Drops five characters, splits the rest on '1' and divides the first piece by the second;
     * divide throws ArithmeticException on a non-terminating quotient, and byteValueExact throws
     * unless the quotient is a whole number from -128 to 127.
     */
    private String decodeByDivision(String value) {
        String substring = value.substring(5);
        String[] strings = substring.split("1");
        BigDecimal bigDecimal = new BigDecimal(strings[0]);
        BigDecimal bigDecimal1 = new BigDecimal(strings[1]);
        String groupName = "4622";
        return groupName +
                (char) (bigDecimal.divide(bigDecimal1).byteValueExact());
    }

    /**
     * Drops five characters, splits on '8', ORs the two numbers and decodes the bytes with the
     * device's default charset, so the text can differ between devices.
     */
    private String decodeByOr(String value) {
        String substring = value.substring(5);
        String[] strings = substring.split("8");
        BigInteger bigInteger = new BigInteger(strings[0]);
        BigInteger bigInteger1 = new BigInteger(strings[1]);
        BigInteger resultBigInt = bigInteger.or(bigInteger1);
        return new String(resultBigInt.toByteArray(), Charset.defaultCharset());
    }

    // The value after the prefix is a pad and an encoded number separated by 'O';
    // XOR-ing them yields the UTF-8 bytes of the result.
    private String decodeByXor(String value) {
        // Only the prefix character is skipped here, whereas the other decoders drop five.
        String substring = value.substring(1);
        String[] strings = substring.split("O");
        BigInteger bigInteger1 = new BigInteger(strings[0]);
        BigInteger bigInteger2 = new BigInteger(strings[1]);
        BigInteger resultBigInt = bigInteger2.xor(bigInteger1);
        // toByteArray gives minimal big-endian two's-complement bytes, so a result whose top byte
        // has its high bit set gains a leading zero byte.
        return new String(resultBigInt.toByteArray(), Charset.forName("UTF-8"));
    }

    /**
     * Keeps the bits of the number before the first '9' that are clear in the one after it; UTF-16
     * decoding honours a leading byte-order mark and otherwise reads big-endian.
     */
    private String decodeByAndNot(String value) {
        String substring = value.substring(5);
        String[] strings = substring.split("9");
        BigInteger bigInteger1 = new BigInteger(strings[0]);
        BigInteger bigInteger2 = new BigInteger(strings[1]);
        BigInteger resultBigInt = bigInteger1.andNot(bigInteger2);
        return new String(resultBigInt.toByteArray(), Charset.forName("UTF-16"));
    }
}
