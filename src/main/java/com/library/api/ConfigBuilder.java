/*
 * Stores and restores ApiConfig objects through Java serialization, turning appid, private key and
 * url into Base64 text on the way out and back on the way in. writeConfig encodes the three fields
 * and passes the object to writeObject. readConfig takes what readObject returns, casts it and
 * decodes the same three fields. Failures are swallowed and reported as false or null rather than
 * thrown.
 */
package com.library.api;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class ConfigBuilder {
    /**
     * Returns true only after the object is written and flushed; any IOException yields false. The
     * ObjectOutputStream, and with it the given stream, is closed in both cases.
     */
    public Boolean writeObject(Object object,OutputStream out) {
        ObjectOutputStream objOut = null;
        try {
           objOut = new ObjectOutputStream(out);
           // The whole object graph must be Serializable, or writeObject throws, the error is
           // printed and false is returned.
           objOut.writeObject(object);
           objOut.flush();
           return true;
        } catch (IOException e) {
           e.printStackTrace();
        } finally {
           try {
              if (objOut != null) {
                 objOut.close();
              }
           } catch (IOException e2) {
                
           }
        }
        return false;
    }
    
    public Object readObject(InputStream in) {
         Object object = null;
         ObjectInputStream objIn;
        try {
            // Construction reads the serialization header, so an empty or non-serialized stream
            // fails here and null is returned.
            objIn = new ObjectInputStream(in);
            try {
               // A missing class or bad content is only printed; object stays null, but the stream
               // is still closed below.
               object = objIn.readObject();
            } catch (Exception x) {
               x.printStackTrace();
            }
            in.close();
         } catch (IOException e) {
            e.printStackTrace();
            return null;
         }
         return object;
    }
   
   public Boolean writeConfig(ApiConfig apiConfig,OutputStream o) {
      return writeEncoded(apiConfig,o);
   }
   
   /**
    * Overwrites the caller's three fields with their encoded forms before writing, so the passed
    * ApiConfig holds Base64 text afterwards; any exception gives false.
    */
   private Boolean writeEncoded(ApiConfig apiConfig,OutputStream o) {
           try {
              apiConfig.setAppid(encode(apiConfig.getAppid()));
              apiConfig.setPrivate_key(encode(apiConfig.getPrivate_key()));
              apiConfig.setUrl(encode(apiConfig.getUrl()));
              return this.writeObject(apiConfig,o);
           }
           catch(Exception x) {
              
           }
           
      return false;
   }
   
   private String encode(String strInput) {
       String encoded = "";
       try {
           // A null input throws here and is caught, so that field is written as an empty string.
           byte[] data = strInput.getBytes("UTF-8");
           encoded = Base64.encodeToString(data, Base64.DEFAULT);
       } catch (Exception x) {
           
       }
       return encoded;
   }
   
   private String decode(String strInput) {
       String decoded = "";
       try {
            // Input that is not valid Base64 makes decode throw, and the field becomes an empty
            // string.
            byte[] data = Base64.decode(strInput, Base64.DEFAULT);
            decoded = new String(data, "UTF-8");
        } catch (Exception x) {
            
        }
        return decoded;
   }
   
   public ApiConfig readConfig(InputStream in) {
       Object obj;
       try {
           obj = this.readObject(in);
           if(obj != null) {
               // A stream holding some other type fails this cast; the exception is caught below
               // and null is returned.
               ApiConfig apiConfig = (ApiConfig) obj;
            
               // Decodes field by field, in the same order as writeEncoded, so the returned object
               // holds plain text again.
               apiConfig.setAppid(decode(apiConfig.getAppid()));
               apiConfig.setPrivate_key(decode(apiConfig.getPrivate_key()));
               apiConfig.setUrl(decode(apiConfig.getUrl()));
            
               return apiConfig;
           }
       }
       catch(Exception x) {
            
       }
              
       return null;
   }
}
