package com.galdatro.filo.fragment
