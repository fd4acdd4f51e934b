package com.pelvinex.cbp.sdk.facade.util;

import android.util.Base64;

import java.lang.reflect.Type;

import o.vt;
import o.vu;
import o.vw;
import o.vy;
import o.vz;
import o.wb;
import o.wd;
import o.we;
import o.wi;

public class GsonHelper {

    /**
     * byte[] is registered with ByteArrayToBase64TypeAdapter, so byte arrays go through Base64 in
     * both directions instead of as number arrays.
     */
    public final static vt customGson = new vu()
            .ˏ( byte[].class, new ByteArrayToBase64TypeAdapter() ).ʼ();

    static class ByteArrayToBase64TypeAdapter implements vw< byte[] >, wi< byte[] > {

        private ByteArrayToBase64TypeAdapter() {
        }

        @Override
        public byte[] deserialize( vz json, Type typeOfT, vy context ) throws we {
            // Decoding uses the same NO_WRAP flag as encoding, so values round-trip.
            return Base64.decode( json.ˋ(), Base64.NO_WRAP );
        }

        @Override
        public vz serialize( byte[] src, Type typeOfSrc, wb context ) {

            return new wd( Base64.encodeToString( src, Base64.NO_WRAP ) );
        }
    }
}
