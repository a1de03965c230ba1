/*
 * Encrypts and decrypts text with an RSA public key embedded as a Base64 X.509 string. Both
 * methods rebuild the key on every call, exchange ciphertext as Base64 and use UTF-8 for the plain
 * text. Both return null on any failure, so callers must treat null as an error.
 */
package com.garmeria.vender.jizhu.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Rsa {
    private static final String ALGORITHM = "RSA";
    private static  final String RSA_PUBLICE= "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDe+0guwjnT1QCajZZuFz7VW0NN\r" +
            "p2VitawN+uvaJ9JbPsDDArEjpdL7Z+RbhaKBNCyVtwAjyd0KG7dRLj7+97s8IyA4\r" +
            "24gNbYdkTTI80LYAwfy3VJEvXJWTfnUdTQBukajqs/9aG/B5qGBLxAScRCQ9LtdJ\r" +
            "fVhRjU5uKa8JiXUTAQIDAQAB";

    private static PublicKey getPublicKeyFromX509(String algorithm, String publickey) throws NoSuchAlgorithmException, Exception {
        byte[] encodedKey = Base64.decode(publickey,Base64.DEFAULT );
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(encodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(x509EncodedKeySpec);
    }

    public static String encryptByPublic(String content) {
        try {
            //得到公钥
            PublicKey pubKey = getPublicKeyFromX509(ALGORITHM, RSA_PUBLICE);
            // A single doFinal call encrypts the input, so all of the UTF-8 bytes must fit in one
            // RSA block; longer input throws and the method returns null.
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] bytes = cipher.doFinal(content.getBytes("UTF-8"));
            // Base64.DEFAULT wraps its output with line breaks, so the returned string can contain
            // newlines.
            return new String(Base64.encode(bytes,Base64.DEFAULT ));

        } catch (Exception e) {
            return null;
        }
    }


    public static String decryptByPublic(String content) {
        try {
            //得到公钥
            PublicKey pubKey = getPublicKeyFromX509(ALGORITHM, RSA_PUBLICE);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);

            byte[] cipherText = Base64.decode(content,Base64.DEFAULT );

            // The ciphertext is split into 128-byte chunks, each decrypted on its own, and the
            // results are concatenated; 256 decoded bytes make two doFinal calls. A shorter final
            // chunk is copied into an exact-size array.
            int maxLength =  128;
            byte[] buff = new byte[maxLength];
            int index = 0;
            ByteArrayInputStream in = new ByteArrayInputStream(cipherText);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while((index = in.read(buff)) != -1){
                byte[] temp ;
                if (buff.length == index){
                    // A full chunk reuses buff directly, since doFinal has consumed it before the
                    // next read overwrites it.
                    temp = buff;
                }else {
                    temp = new byte[index];
                    for (int i=0;i<index;i++){
                        temp[i] = buff[i];
                    }
                }
                byte[] decrypt =cipher.doFinal(temp);
                out.write(decrypt);
            }

            byte[] decrypted = out.toByteArray();
            return new String(decrypted,"utf-8");

        } catch (Exception e) {
            return null;
        }
    }
}
