package lorvenex

import le.b
import le.c0_2
import le.v_2
import qe.c_2

// Registers the block as a send interceptor on the client's send plugin.
fun createInterceptor(block:suspend c0_2.(c_2) -> ge.b_2): ClientConfigurer =
    ClientConfigurer {
        // Nothing is registered until configure is called with a client.
        it.b(v_2.c).d(block)
    }
