package com.fenterel.client.widget.recyclerview.multitypeadapter
