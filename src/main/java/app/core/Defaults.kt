package app.core

import f2.u0_2
import f2.z_2

object Defaults {

  /**
   * Both values are created once, when Defaults is first accessed.
   */
  val defaultConfig: u0_2 = u0_2.a_5.a()

  val defaultBuffer: z_2 = z_2()

}
