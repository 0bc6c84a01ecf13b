package ch.cyviren.cyviren.adapter;
