/*
 * Supplies a new TestMainPresent on every call, usable wherever a presenter factory function is
 * expected.
 */
package com.example.open_main.modules.man_machine_two

import com.example.open_main.presenter.TestMainPresent

object TestMainPresentProvider : () -> TestMainPresent {
    override fun invoke(): TestMainPresent {
        return TestMainPresent()
    }
}
