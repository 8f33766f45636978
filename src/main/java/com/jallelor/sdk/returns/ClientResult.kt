package com.jallelor.sdk.returns

/**
 * How a capture session ended on the server: passed or not.
 */
sealed class ClientResult {
    class SuccessResult : ClientResult()
    class FailureResult : ClientResult()
}
