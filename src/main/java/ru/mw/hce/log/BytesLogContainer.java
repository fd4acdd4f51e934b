/*
 * Collects bytes across calls in one growing list and renders everything gathered so far as a hex
 * dump through BytesUtilsEMV.
 */
package ru.mw.hce.log;

import java.io.Serializable;
import java.util.ArrayList;

import ru.mw.hce.utils.BytesUtilsEMV;

public class BytesLogContainer implements Serializable {

    ArrayList<Byte> bytes = new ArrayList<>();

    public void addBytes(byte[] _bytes) {
        for(int i = 0; i < _bytes.length; i ++)
            bytes.add(_bytes[i]);
    }

    /**
     * Unboxes the whole list into a new array on each call, so cost grows with everything logged
     * so far. An empty container gives the dump of an empty array.
     */
    public String asHexString(){
        byte[] aRet = new byte[bytes.size()];
        for(int i = 0; i < bytes.size(); i ++)
            aRet[i] = bytes.get(i);
        
        return BytesUtilsEMV.toHexDump(aRet);
    }

  }
