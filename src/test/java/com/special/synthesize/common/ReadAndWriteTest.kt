/*
 * Shows that ReadAndWrite, given a null first argument, reads and writes the same preferences as
 * SPUtils.getInstance(""), in both directions, and reads a missing key as null.
 */
package com.special.synthesize.common

import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadAndWriteTest {
    @Test
    fun sharesTheStoreOfSPUtils() {
        assertNull(ReadAndWrite.read(null, "UUID"))
        ReadAndWrite.write(null, "isAcceptPrivacy", "1")
        assertEquals("1", SPUtils.getInstance("").getString("isAcceptPrivacy"))
        SPUtils.getInstance("").put("UUID", "abc")
        assertEquals("abc", ReadAndWrite.read(null, "UUID"))
    }
}
