package com.dralania.model

/** A row of the question's detail list (the question, a step, a reply, a header, the rating). */
interface IPoliticsDetail
