/*
 * Stores a byte array in one file under the app's private files directory, and can read it back,
 * check that it exists, or delete it. The constructor fixes a folder path and a file path from the
 * files directory, fixed pieces rebuilt from the byte table and the given file name. Every other
 * method works on those two paths. Write and read failures surface as RuntimeException carrying
 * the underlying message, while close failures are only logged.
 */
package com.pelvinex.cbp.sdk.facade.util;

import android.content.Context;

import com.pelvinex.cbp.sdk.Logger2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StoreAndRetrieveKeys {

    private String filePath;
    private String directoryName;
    private static final byte[] encodedBytes;
    private static final String TAG;
    private static int decodeKey;

    public StoreAndRetrieveKeys( String fileName ) {
        // Relies on ContextHelper having been initialized. Otherwise the context is null, and
        // setFilePath fails when it asks for the files directory.
        this( ContextHelper.getApplicationContext(), fileName );
    }

    public StoreAndRetrieveKeys( Context context, String fileName ) {
        setFilePath( context, fileName );
    }

    public void writeToFile( byte[] data ) {
        FileOutputStream outputStream = null;
        try {
            File imageFileFolder = new File( directoryName );
            if( !imageFileFolder.exists() ) {
                // mkdir creates only the last path element, so the folder's parent must already
                // exist.
                if( !imageFileFolder.mkdir() ) {
                    throw new RuntimeException( decodeString( -encodedBytes[48], 35, -encodedBytes[56] ) );
                }
            }

            File imageFile = new File( filePath );
            if( !imageFile.exists() ) {
                if( !imageFile.createNewFile() ) {
                    throw new RuntimeException( decodeString( encodedBytes[38] - 1, 35, encodedBytes[16] ) );
                }
            }
            // FileOutputStream truncates the file, so each write replaces the previous content
            // instead of appending to it.
            outputStream = new FileOutputStream( imageFile );

            outputStream.write( data );

        } catch( FileNotFoundException e ) {
            throw new RuntimeException( e.getMessage() );
        } catch( IOException e ) {
            throw new RuntimeException( e.getMessage() );
        } finally {
            if( outputStream != null ) {
                try {
                    outputStream.close();
                } catch( IOException e ) {
                    Logger2.logError( TAG, e.getLocalizedMessage() );
                }
            }
        }
    }

    public byte[] readFileToBytes() {
        File file = new File( filePath );
        // The buffer is sized from the current file length, cast to int. A missing file reports
        // length 0, and the FileInputStream that follows then throws, which is rethrown as
        // RuntimeException.
        byte[] bytes = new byte[ ( int ) file.length() ];
        BufferedInputStream inputStream = null;

        try {
            inputStream = new BufferedInputStream( new FileInputStream( file ) );
            inputStream.read( bytes, 0, bytes.length );
        } catch( FileNotFoundException e ) {
            throw new RuntimeException( e.getMessage() );
        } catch( IOException e ) {
            throw new RuntimeException( e.getMessage() );
        } finally {
            if( inputStream != null ) {
                try {
                    inputStream.close();
                } catch( IOException e ) {
                    Logger2.logError( TAG, e.getLocalizedMessage() );
                }
            }
        }
        return bytes;
    }

    private void setFilePath( Context context, String fileName ) {
        directoryName = context.getFilesDir().getAbsolutePath() + decodeString( encodedBytes[67] - 1, encodedBytes[12], encodedBytes[9] - 1 );
        // The file path is the folder, a fixed piece, the given name and a trailing fixed piece,
        // where every fixed piece comes from the byte table.
        filePath = directoryName + decodeString( 56 & decodeKey, encodedBytes[12], decodeKey & 336 ) + fileName + decodeString( encodedBytes[8] - 1, -encodedBytes[10], decodeKey & 336 );
    }

    public boolean fileExists() {
        File imageFile = new File( filePath );
        File imageFileFolder = new File( directoryName );
        // True only when both the folder and the file exist, so a missing folder reports false
        // even before the file is checked.
        if( imageFileFolder.exists() && imageFile.exists() ) {
            return true;
        }
        return false;
    }

    public boolean deleteFile() {
        // Starts as true, so a file that is already absent counts as deleted. Only a failed delete
        // or an exception returns false.
        boolean m_deleteStatus = true;
        try {
            if( fileExists() ) {
                File fileToBeDeleted = new File( filePath );
                m_deleteStatus = fileToBeDeleted.delete();
            }
        } catch( Exception e ) {
            m_deleteStatus = false;
            // The exception is logged as a warning with the file path and is not rethrown.
            Logger2.logWarning( TAG, decodeString( encodedBytes[9] - 1, 51 | encodedBytes[9] - 1, -encodedBytes[6] ) + filePath + decodeString( encodedBytes[8] + 1, encodedBytes[9] - 1, -encodedBytes[2] ) + e.getLocalizedMessage() );
        }
        return m_deleteStatus;
    }

    // Decodes a string from the encoded byte table
    private static String decodeString( int res, int i, int res1 ) {
        byte[] arr = encodedBytes;
        // The output length is 33 - res and the first byte is i + 32. Each later byte subtracts
        // the table entry at index, which starts at res1 + 4 and moves forward by one for each
        // byte.
        int length = 33 - res;
        int index = res1 + 4;
        int value = i + 32;
        int pos = 0;
        byte[] dummyResult = new byte[ length ];
        if ( arr == null ) {
            value -= index;
            index ++;
        }
        for (; ; ) {
            dummyResult[pos++] = (byte) value;
            if ( pos == length ) {
                // The result is interned, so equal decoded strings share one instance.
                return new String( dummyResult, 0 ).intern();
            }
            value -= arr[ index ++ ];
        }
    }

    static {
        encodedBytes = new byte[]{26, 110, -42, 103, -39, -19, -10, 18, 30, 1, -14, -3, 15, -7, 15, -7, 43, -73, -10, 83, -85, 7, 13, -1, -10, 7, 69, -84, 5, 79, -68, -1, -7, 7, -15, 15, 69, -84, 12, 3, 69, -70, -3, -3, 7, 43, -12, -44, -6, 9, 8, 68, -78, -1, -5, 84, -67, -15, 13, 4, -19, 15, 69, -38, -3, -3, 7, 23, -54, 3, -19, -44, -6, 9, 8, 68, -78, -1, -5, 84, -67, -15, 13, 4, -19, 15, 69, -36, -5, -9, 13, 2, -17, 5, -3, -7, 43};
        decodeKey = 224;
        // Log entries use the simple class name as their tag.
        TAG = StoreAndRetrieveKeys.class.getSimpleName();
    }
}
