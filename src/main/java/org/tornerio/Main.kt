/*
 * Runs the filter once on a hand-built event and prints the resulting map.
 */
package org.tornerio

/**
 * JSON rules: event name to match, output name, field renames, values to exclude.
 */
var criteria = """{"events" : [
    {
      "name" : "Главный экран: платежи и переводыClickButton",
      "aname" : "open_prv_category_pt",      
      "mapper" : [
        {
          "vname":"SA_EL",
          "aname":"Название категории",
          "exclude":"Все"
        }, 
        {
          "vname":"SA_EV",
          "aname":"Номер категории"
        },
        {
          "vname":"SA_CN",
          "aname":"Кол-во элементов"
        }
      ]
    }
  ]
}"""

fun main(args: Array<String>) {
    val filter = VerticaFilter(criteria)

    // These keys join into the rule's name and SA_EL is not excluded, so all three fields plus
    // eventName print.
    val filtered =
            filter.filter(VerticaEvent(hashMapOf(
                    "SA_CD" to "Главный экран: платежи и переводы",
                    "SA_EA" to "Click",
                    "SA_EC" to "Button",
                    "SA_EL" to "Сотовая связь",
                    "SA_EV" to "2",
                    "SA_CN" to "5"
            )))
    println(filtered)
}
