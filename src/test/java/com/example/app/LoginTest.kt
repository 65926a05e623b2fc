package com.example.app

import android.security.keystore.KeyGenParameterSpec
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.blankj.utilcode.util.SPUtils
import com.example.login.activity.CompleteActivity
import com.example.login.activity.ForgetPwdActivity
import com.example.login.activity.LoginActivity
import com.example.login.activity.RegisterActivity
import com.example.main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/** Log in by password or code, register, reset a forgotten password. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    private fun LoginActivity.type(phone: String, secret: String) {
        findViewById<EditText>(R.id.et_input_phone).setText(phone)
        findViewById<EditText>(R.id.et_input_password).setText(secret)
    }

    private fun LoginActivity.commit() = findViewById<View>(R.id.rb_login_commit).performClick()

    /** The device's key store, which Robolectric lacks: its keys are kept in memory. */
    object InMemoryAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "keys in memory") {
        val stored = HashMap<String, Key>()

        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }

        class Store : KeyStoreSpi() {
            override fun engineGetKey(alias: String?, password: CharArray?): Key? = stored[alias]
            override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
            override fun engineGetCertificate(alias: String?): Certificate? = null
            override fun engineGetCreationDate(alias: String?): Date? = null
            override fun engineSetKeyEntry(alias: String?, key: Key?, password: CharArray?, chain: Array<out Certificate>?) {
                stored[alias!!] = key!!
            }
            override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
            override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
            override fun engineDeleteEntry(alias: String?) { stored.remove(alias) }
            override fun engineAliases(): Enumeration<String> = Collections.enumeration(stored.keys)
            override fun engineContainsAlias(alias: String?) = alias in stored
            override fun engineSize() = stored.size
            override fun engineIsKeyEntry(alias: String?) = alias in stored
            override fun engineIsCertificateEntry(alias: String?) = false
            override fun engineGetCertificateAlias(cert: Certificate?): String? = null
            override fun engineStore(stream: OutputStream?, password: CharArray?) {}
            override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        }

        class Generator : KeyGeneratorSpi() {
            private var alias = ""
            override fun engineInit(random: SecureRandom?) {}
            override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
                alias = (params as KeyGenParameterSpec).keystoreAlias
            }
            override fun engineInit(keysize: Int, random: SecureRandom?) {}
            override fun engineGenerateKey(): SecretKey = KeyGenerator.getInstance("AES").generateKey().also { stored[alias] = it }
        }
    }

    @Test
    fun passwordLoginSavesTheSessionAndRemembersTheAccount() {
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(InMemoryAndroidKeyStore)
        val login = launch(LoginActivity::class.java)
        login.type("S1001", "123456")
        login.findViewById<CheckBox>(R.id.mRemPas).isChecked = true
        login.commit()

        waitFor("token") { SPUtils.getInstance().getString("token").isNotEmpty() }
        assertTrue(backend.knows(SPUtils.getInstance().getString("token")))
        assertEquals("李明", SPUtils.getInstance().getString("student_name"))
        assertEquals(1001L, SPUtils.getInstance().getLong("student_id"))
        assertEquals("S1001", SPUtils.getInstance().getString("ACCOUNT"))
        // kept encrypted, and filled in again on the next visit
        assertTrue(SPUtils.getInstance().getString("PWD").let { it.isNotEmpty() && "123456" !in it })
        assertEquals("123456", launch(LoginActivity::class.java).findViewById<EditText>(R.id.et_input_password).text.toString())
    }

    @Test
    fun codeLoginOfAnIncompleteProfileOpensCompleteInfo() {
        val login = launch(LoginActivity::class.java)
        login.findViewById<View>(R.id.fast_login_layout).performClick()
        login.findViewById<EditText>(R.id.et_input_phone).setText("13800000002")
        login.findViewById<View>(R.id.password_open_eye).performClick()
        waitFor("code") { backend.codeFor("13800000002") != null }
        login.findViewById<EditText>(R.id.et_input_password).setText(backend.codeFor("13800000002"))
        login.commit()

        val next = waitStarted()
        assertEquals(CompleteActivity::class.java.name, next.component?.className)
        assertTrue(backend.knows(SPUtils.getInstance().getString("token")))
    }

    @Test
    fun refusedLoginsStoreNothing() {
        val login = launch(LoginActivity::class.java)
        login.type("", "123456")
        login.commit()
        assertEquals("手机号码或学号不能为空", latestToast())
        login.type("13800000001", "")
        login.commit()
        assertEquals("密码不能为空", latestToast())
        assertTrue(backend.calls().isEmpty())

        login.type("13800000001", "wrong")
        login.commit()
        waitFor("wrong password reply") { latestToast() == "账号或密码错误" }

        login.findViewById<View>(R.id.fast_login_layout).performClick()
        login.type("13800000001", "000000")
        login.commit()
        waitFor("wrong code reply") { latestToast() == "验证码错误" }
        assertEquals("", SPUtils.getInstance().getString("token"))
    }

    @Test
    fun registerLogsTheNewStudentIn() {
        val register = launch(RegisterActivity::class.java)
        register.findViewById<EditText>(R.id.et_input_phone).setText("13900000009")
        register.findViewById<View>(R.id.get_code).performClick()
        waitFor("code") { backend.codeFor("13900000009") != null }
        register.findViewById<EditText>(R.id.et_input_code).setText(backend.codeFor("13900000009"))
        register.findViewById<EditText>(R.id.et_input_password).setText("abc123")
        register.findViewById<EditText>(R.id.et_input_password_ag).setText("abc123")
        register.findViewById<View>(R.id.rb_login_commit).performClick()
        assertEquals("请同意服务协议和隐私政策", latestToast())
        assertNull(backend.lastCall("sso/student/register"))

        register.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        register.findViewById<View>(R.id.rb_login_commit).performClick()
        assertEquals(CompleteActivity::class.java.name, waitStarted().component?.className)
        assertTrue(backend.knows(SPUtils.getInstance().getString("token")))
    }

    @Test
    fun resetPasswordThenLogInWithTheNewOne() {
        val reset = launch(ForgetPwdActivity::class.java)
        reset.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        reset.findViewById<View>(R.id.tv_get_code).performClick()
        waitFor("code") { backend.codeFor("13800000001") != null }
        reset.findViewById<EditText>(R.id.et_code).setText(backend.codeFor("13800000001"))
        reset.findViewById<EditText>(R.id.et_password).setText("newpass1")
        reset.findViewById<EditText>(R.id.et_password_again).setText("newpass1")
        reset.findViewById<View>(R.id.tv_submit).performClick()
        waitFor("reset") { reset.isFinishing }
        assertEquals("重置成功", latestToast())

        val login = launch(LoginActivity::class.java)
        login.type("13800000001", "newpass1")
        login.commit()
        waitFor("token") { SPUtils.getInstance().getString("token").isNotEmpty() }
    }
}
